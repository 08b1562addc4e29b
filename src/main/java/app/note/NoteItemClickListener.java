/*
 * Turns a tap on a note row into a showItemMenu call on the notes sheet for that row's position.
 */
package app.note;

import android.view.View;

/* A tap on a note row opens the sheet's item menu for it. */
public class NoteItemClickListener {
    private final NotesBottomSheet sheet;

    public NoteItemClickListener(NotesBottomSheet sheet) {
        this.sheet = sheet;
    }

    public void onClick(View view, int position) {
        sheet.showItemMenu(position);
    }
}
