/*
 * Bottom sheet that asks for a recording's name. The name field starts with the file name minus
 * its extension. Save trims the entry and builds the full path from directory, name and the
 * extension. It tells the NoteCallback whether the name changed, then dismisses. The delete button
 * is handed to ClickHandler along with the name field.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.note.NoteCallback;
import app.velnelia.ClickHandler;
import bottomsheet.BaseBottomSheetFragment;
import dradazo.music.virtual.R;

/*
 * Names a finished recording: save hands the name to the widget (which renames the file when the
 * name changed and stores the row); delete (ClickHandler's default kind) removes the file.
 */
public final class SaveRecordBottomSheet extends BaseBottomSheetFragment {
    public static final int INITIAL_VALUE = 0;
    /**
     * Appended when saving and stripped from the name shown at first.
     */
    private static final String EXTENSION = ".mp3";

    /** Folder of the recording, ending with a separator. */
    public final String directory;
    public final String fileName;
    public final NoteCallback callback;

    public SaveRecordBottomSheet(String directory, String fileName, NoteCallback callback) {
        this.directory = directory;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_save_record, container, false);
        EditText nameInput = view.findViewById(R.id.recordName);
        nameInput.setText(baseName());
        // The entry is trimmed here, so a name of only spaces counts as empty in save.
        view.findViewById(R.id.saveRecordBtn).setOnClickListener(v -> save(nameInput.getText().toString().trim()));
        view.findViewById(R.id.deleteRecordBtn).setOnClickListener(new ClickHandler(this, 4, nameInput));
        return view;
    }

    /** Saves the recording as name (an empty name keeps the file's own) and closes. */
    public void save(String name) {
        String baseName = baseName();
        if (name.isEmpty()) {
            name = baseName;
        }
        // Worked example: directory "/rec/" and fileName "take1.mp3". Typing "song" passes
        // "/rec/song.mp3", "song" and true. Leaving the field empty passes "/rec/take1.mp3",
        // "take1" and false. Typing "take1.mp3" gives "/rec/take1.mp3.mp3".
        callback.onSaveRecord(directory + name + EXTENSION, name, !name.equals(baseName));
        // Dismissal comes after the callback, so the callback runs while the sheet is still shown.
        close();
    }

    public void close() {
        dismiss();
    }

    /** The file name without its extension, as the name field shows it first. */
    private String baseName() {
        // endsWith is case-sensitive, so "a.MP3" is returned whole. A name without the extension
        // comes back unchanged.
        return fileName.endsWith(EXTENSION) ? fileName.substring(0, fileName.length() - EXTENSION.length()) : fileName;
    }
}
