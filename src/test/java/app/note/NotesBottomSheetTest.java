/*
 * Robolectric tests that drive the notes bottom sheet through its real UI. Notes are added through
 * the fab and an AlertDialog, and row menus are opened with synthetic taps. Each check compares
 * the rows stored in the notes table, the adapter count and the row text shown. Every helper reads
 * the activity and sheet that open() sets, so open() must run first.
 */
package app.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import db.NotesDatabaseHelper;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import java.util.ArrayList;
import java.util.List;
import json.JsonConverter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesBottomSheetTest {
    private HomeActivity activity;
    private NotesBottomSheet sheet;

    /** Opens the sheet as the app does, over the given rows already stored. */
    private void open(String... rows) {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Rows are inserted before the sheet is shown, so they are already stored when it first
        // loads its list.
        for (String row : rows) new NotesDatabaseHelper(activity).insertNote(row);
        sheet = new NotesBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), "notes");
        // Flushes the main looper so the fragment transaction commits and the binding exists
        // before any helper touches it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog submit(String title, String note) {
        AlertDialog d = latest();
        ((EditText) d.findViewById(R.id.title)).setText(title);
        ((EditText) d.findViewById(R.id.note)).setText(note);
        // The dialog is returned so callers can check that it stayed open when the input was
        // refused.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return d;
    }

    private AlertDialog add(String title, String note) {
        sheet.getBinding().fab.performClick();
        idle();
        return submit(title, note);
    }

    /** Taps list row `position`, then picks `item` (0 use, 1 edit, 2 delete) in its menu. */
    private void menu(int position, int item) {
        RecyclerView rv = sheet.getBinding().recyclerView;
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // The tap lands 5 px inside the row's top-left corner, shifted into RecyclerView
        // coordinates by row.getTop(); a DOWN and an UP at the same point 10 ms apart make a short
        // tap.
        float x = 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The tap opens a menu dialog, and clicking list position item picks that entry; for
        // example, menu(1, 2) deletes the second row.
        latest().getListView().performItemClick(null, item, item);
        idle();
    }

    private String rowText(int position) {
        View row = sheet.getBinding().recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.note)).getText().toString();
    }

    private static String dialogNote() {
        return ((EditText) latest().findViewById(R.id.note)).getText().toString();
    }

    private List<String> stored() throws Exception {
        List<String> notes = new ArrayList<>();
        // Reads the table directly rather than through the adapter, so checks see what was
        // persisted; each value is parsed with JsonConverter, and only its note text is kept.
        Cursor c = sheet.getDbHelper().getReadableDatabase().rawQuery("SELECT note FROM notes", null);
        while (c.moveToNext()) notes.add(new JsonConverter().fromJson(c.getString(0)).getNote());
        c.close();
        return notes;
    }

    @Test
    public void addEditAndDeleteNotes() throws Exception {
        open();
        add("A", "first");
        add("B", "second");
        assertEquals(2, stored().size());
        assertEquals(2, sheet.getAdapter().getItemCount());
        // Row 0 shows "second", so the newest note is listed first.
        assertEquals("second", rowText(0));

        menu(0, 1);
        assertEquals("second", dialogNote());
        submit("B", "second edited");
        assertEquals("second edited", rowText(0));

        menu(1, 2);
        // Deleting row 1, the older "first", leaves only the edited note in both the table and the
        // adapter.
        assertEquals(List.of("second edited"), stored());
        assertEquals(1, sheet.getAdapter().getItemCount());
    }

    @Test
    public void emptyNoteIsRefused() throws Exception {
        open();
        AlertDialog d = add("title only", "  ");
        // A note of two spaces is refused: the dialog stays open, a note_empty toast appears and
        // nothing is stored, so a whitespace-only note counts as empty.
        assertTrue(d.isShowing());
        assertEquals(activity.getString(R.string.note_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void emptyViewFollowsTheRows() {
        open();
        TextView empty = sheet.getBinding().emptyNotesView;
        // With no rows the placeholder shows; it hides after the first add and returns once that
        // only row is deleted.
        assertEquals(View.VISIBLE, empty.getVisibility());
        add("", "a note");
        assertEquals(View.GONE, empty.getVisibility());
        menu(0, 2);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void oldPlainTextNoteStillShows() {
        // A row seeded as bare text must still be shown, copied to the clipboard by menu item 0,
        // and loaded into the edit dialog.
        open("old plain note");
        assertEquals("old plain note", rowText(0));

        menu(0, 0);
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        assertEquals("old plain note", cm.getPrimaryClip().getItemAt(0).getText());

        menu(0, 1);
        assertEquals("old plain note", dialogNote());
    }
}
