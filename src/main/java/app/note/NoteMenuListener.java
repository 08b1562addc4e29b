/*
 * Acts on the option picked in a note's item menu. The row position is fixed when the menu is
 * built. The Note is read from the sheet's list only when an option is chosen. Option 0 copies the
 * note's text to the clipboard, option 1 reopens the note dialog in edit mode, and every other
 * index deletes the note.
 */
package app.note;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;
import db.Note;
import dradazo.music.virtual.R;
import json.JsonConverter;

/* Item menu of a note: 0 use (copy its text to the clipboard), 1 edit, 2 delete. */
public final class NoteMenuListener implements DialogInterface.OnClickListener {
    private final NotesBottomSheet sheet;
    private final int position;

    public NoteMenuListener(NotesBottomSheet sheet, int position) {
        this.sheet = sheet;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position must still be a valid index into the sheet's list, or get throws
        // IndexOutOfBoundsException.
        Note note = sheet.getNotes().get(position);
        if (which == 0) {
            String text = note.getNote();
            try {
                // For a JSON note only the parsed body is copied, without the title. For example,
                // {"title":"A","note":"do re"} copies "do re".
                text = new JsonConverter().fromJson(text).getNote();
            } catch (Exception e) {
                // an old plain-text note is copied as stored
            }
            ClipboardManager clipboard = (ClipboardManager) sheet.getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("note", text));
            Toast.makeText(sheet.getHostActivity(), R.string.note_copied, Toast.LENGTH_SHORT).show();
        } else if (which == 1) {
            // true puts the dialog in update mode, and position tells the save listener which list
            // entry to replace.
            sheet.showNoteDialog(true, note, position);
        } else {
            // The order matters. The database row goes first, then the list entry.
            // notifyItemRemoved must follow the removal so the adapter's count already matches.
            // updateEmptyView runs last so it sees the shorter list.
            sheet.getDbHelper().deleteNote(note);
            sheet.getNotes().remove(position);
            sheet.getAdapter().notifyItemRemoved(position);
            sheet.updateEmptyView();
        }
    }
}
