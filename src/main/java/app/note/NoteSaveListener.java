/*
 * Handles the note dialog's save button. It packs the title and text into JSON with JsonConverter.
 * It then either updates the existing Note in the database, the sheet's list and the adapter, or
 * inserts a new row and puts it at the top of the list. On success the empty view is refreshed and
 * the dialog is dismissed.
 */
package app.note;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import db.Note;
import db.NoteAdapter;
import db.NotesDatabaseHelper;
import dradazo.music.virtual.R;
import json.JsonConverter;

/* Save / update button of the note dialog: an empty note is refused and the dialog stays open. */
public final class NoteSaveListener implements View.OnClickListener {
    private final EditText inputNote;
    private final NotesBottomSheet sheet;
    private final AlertDialog dialog;
    private final EditText inputTitle;
    private final boolean shouldUpdate;
    private final Note note;
    private final int position;

    public NoteSaveListener(EditText inputNote, NotesBottomSheet sheet, AlertDialog dialog, EditText inputTitle, boolean shouldUpdate, Note note, int position) {
        this.inputNote = inputNote;
        this.sheet = sheet;
        this.dialog = dialog;
        this.inputTitle = inputTitle;
        this.shouldUpdate = shouldUpdate;
        this.note = note;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String text = inputNote.getText().toString();
        // The check uses the trimmed text, so input of only spaces is refused. The text that gets
        // saved is not trimmed.
        if (text.trim().isEmpty()) {
            Toast.makeText(sheet.getHostActivity(), R.string.note_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String json = new JsonConverter().toJson(inputTitle.getText().toString(), text);
        NotesDatabaseHelper helper = sheet.getDbHelper();
        NoteAdapter adapter = sheet.getAdapter();
        // Update needs both the flag and a note. When shouldUpdate is true but note is null, the
        // save falls through to inserting a new row.
        if (shouldUpdate && note != null) {
            note.setNote(json);
            helper.updateNote(note);
            // position must still point at this note, because set replaces whatever entry is
            // there.
            sheet.getNotes().set(position, note);
            // With no adapter yet, the list is still changed, so an adapter built on it later
            // shows the change.
            if (adapter != null) adapter.notifyItemChanged(position);
        } else {
            Note created = new Note();
            // SQLiteDatabase.insert returns -1 when the insert fails, and that -1 would become
            // this note's id.
            created.setId((int) helper.insertNote(json));
            created.setNote(json);
            // newest first, as loadNotes orders them
            sheet.getNotes().add(0, created);
            if (adapter != null) adapter.notifyItemInserted(0);
        }
        // The empty view is refreshed after either branch, because an insert into an empty list
        // must hide it.
        sheet.updateEmptyView();
        // The dialog is dismissed only here, after a successful save.
        dialog.dismiss();
    }
}
