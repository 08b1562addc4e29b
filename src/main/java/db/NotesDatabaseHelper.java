/*
 * SQLite helper for the notes database. It creates table notes on first use and opens and closes a
 * writable connection for each insert, update or delete. Rows are matched by their integer id, and
 * the timestamp is filled by the column default.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* The app's notes database: table notes (id, note, timestamp). */
public class NotesDatabaseHelper extends SQLiteOpenHelper {

    public NotesDatabaseHelper(Context context) {
        // The schema is version 1. Raising this number makes SQLiteOpenHelper call onUpgrade on
        // existing installs.
        super(context, "notes_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an id that was used before. CURRENT_TIMESTAMP stores the UTC
        // time of the insert, because insertNote sets only note.
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT, timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored note and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }

    /** Returns the new row's id. */
    public long insertNote(String note) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        // insert returns -1 when the row could not be written.
        long id = db.insert("notes", null, values);
        db.close();
        return id;
    }

    public void updateNote(Note note) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note.getNote());
        // Matches on id alone. A Note whose id is not in the table updates nothing and throws
        // nothing.
        db.update("notes", values, "id = ?", new String[]{String.valueOf(note.getId())});
        db.close();
    }

    public void deleteNote(Note note) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("notes", "id = ?", new String[]{String.valueOf(note.getId())});
        db.close();
    }
}
