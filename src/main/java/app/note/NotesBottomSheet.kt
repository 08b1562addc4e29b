/*
 * Bottom sheet fragment that lists the rows of the SQLite "notes" table, newest first, in a
 * RecyclerView and opens dialogs to add, edit or act on a note. onCreateView expands the sheet,
 * locks dragging and sets up window insets, then calls loadNotes. loadNotes creates dbHelper,
 * fills the shared notes list, attaches the adapter and then calls updateEmptyView, which needs
 * dbHelper to be set. Saving, menu choices and row taps are handed to NoteSaveListener,
 * NoteMenuListener and NoteItemClickListener, each of which gets this fragment.
 */
package app.note

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import animation.NoteItemAnimator
import bottomsheet.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import dradazo.music.virtual.R
import db.NotesDatabaseHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BottomSheetNotesBinding
import db.Note
import db.NoteAdapter
import json.JsonConverter
import org.json.JSONObject
import recycler.NoteItemDecoration
import recycler.NoteTouchListener
import androidx.core.view.WindowCompat

class NotesBottomSheet : BaseBottomSheetFragment() {
    /**
     * Assigned in onCreateView, so reading it any earlier throws.
     */
    lateinit var binding: BottomSheetNotesBinding
    var adapter: NoteAdapter? = null
    /**
     * Backs the adapter directly. loadNotes appends to it with addAll and does not clear it first.
     */
    val notes = ArrayList<Note?>()
    /**
     * Stays null until loadNotes runs. updateEmptyView unwraps it with !!, so it must be called
     * after loadNotes.
     */
    var dbHelper: NotesDatabaseHelper? = null
    var hostActivity: FragmentActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater, and passes no container.
        binding = BottomSheetNotesBinding.inflate(layoutInflater)

        hostActivity = activity
        // If either is null, the bare root comes back with no notes and no listeners wired.
        if (hostActivity != null && context != null) {
            try {
                // Open the sheet fully expanded
                getDialog()?.let {
                    if (it is BottomSheetDialog) {
                        it.getBehavior()?.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                    if (it is BottomSheetDialog) {
                        // With dragging off, the sheet can't be swiped away, so ivClose is the way
                        // to close it.
                        it.getBehavior()?.isDraggable = false
                    }
                }

                // Adjust window attributes on Android 11+ (API level 30)
                if (Build.VERSION.SDK_INT >= 30) {
                    // For Android 11+
                    getDialog()?.getWindow()?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
                } else {
                    // For versions prior to Android 11
                    getDialog()?.getWindow()
?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }

                try {
                    // The inner try lets the fab and close listeners below still be wired when
                    // loading fails.
                    loadNotes()
                } catch (e: java.lang.Exception) {
                    Toast.makeText(hostActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
                }

                binding.fab.setOnClickListener {
                    // false, null and -1 select new-note mode, where -1 stands for no list row.
                    showNoteDialog(false, null, -1)
                }
                binding.ivClose.setOnClickListener {
                    dismiss()
                }
            } catch (e: java.lang.Exception) {
                Toast.makeText(hostActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        return binding.getRoot()
    }

    /**
     * Shows dialog to add/edit a note
     */
    fun showNoteDialog(shouldUpdate: Boolean, note: Note?, position: Int) {
        val layoutInflaterAndroid: LayoutInflater = LayoutInflater.from(hostActivity)
        val view: View = layoutInflaterAndroid.inflate(R.layout.note_dialog, null)

        val alertDialogBuilderUserInput: AlertDialog.Builder = AlertDialog.Builder(hostActivity)
        alertDialogBuilderUserInput.setView(view)

        val inputNote: EditText = view.findViewById<EditText>(R.id.note)!!
        val inputTitle: EditText = view.findViewById<EditText>(R.id.title)!!
        val dialogTitle: TextView = view.findViewById<TextView>(R.id.dialog_title)!!
        dialogTitle.setText(if (!shouldUpdate) getString(R.string.lbl_new_note_title) else getString(R.string.lbl_edit_note_title))

        if (shouldUpdate && note != null) {
            try {
                // If the stored text isn't valid JSON, this constructor throws, and the catch
                // fills the fields from the raw note instead.
                val jsonObject: JSONObject = JSONObject(note.getNote().toString())
                // When it parses, the stored note text holds a serialized Note, whose note and
                // title fill the inputs.
                val n: Note = JsonConverter().fromJson(note.getNote()) as Note
                inputNote.setText(n.getNote())
                inputTitle.setText(n.getTitle())
            } catch (e: java.lang.Exception) {
                inputNote.setText(note.getNote())
                inputTitle.setText(note.getTitle())
            }
        }

        // With setCancelable(false), back and outside taps don't close the dialog. The empty
        // handlers only create the buttons, and the positive one's behavior is replaced after
        // show().
        alertDialogBuilderUserInput
            .setCancelable(false)
            .setPositiveButton(
                if (shouldUpdate) "update" else "save",
                DialogInterface.OnClickListener { dialogBox: DialogInterface?, id: Int -> })
            .setNegativeButton(
                "cancel",
                DialogInterface.OnClickListener { dialogBox: DialogInterface?, id: Int -> })

        val alertDialog: AlertDialog = alertDialogBuilderUserInput.create()
        alertDialog.show()

        // getButton returns a button only once the dialog is shown, so this must follow show().
        // Setting the listener directly stops the automatic dismiss on tap, leaving
        // NoteSaveListener to close alertDialog.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            NoteSaveListener(
                inputNote,
                this,
                alertDialog,
                inputTitle,
                shouldUpdate,
                note,
                position
            )
        )
    }

    fun updateEmptyView() {
        val helper: SQLiteOpenHelper = dbHelper!!
        // Counts the rows in the table, not the notes list. For example, 0 rows makes
        // emptyNotesView visible.
        val cursor: Cursor = helper.readableDatabase.rawQuery("SELECT  * FROM notes", null)
        val count: Int = cursor.getCount()
        cursor.close()

        if (count > 0) {
            binding.emptyNotesView.visibility = View.GONE
        } else {
            binding.emptyNotesView.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the list of actions for a note
     */
    fun showItemMenu(i: Int) {
        try {
            if (hostActivity != null) {
                // The listener receives the tapped index in this order: 0 use, 1 edit, 2 delete.
                val options = arrayOf<CharSequence>(
                    getString(R.string.use_note),
                    getString(R.string.edit_note),
                    getString(R.string.delete_not)
                )
                val builder = AlertDialog.Builder(hostActivity)
                builder.setTitle(getString(R.string.choose))
                // i is the adapter position of the note the menu acts on.
                builder.setItems(options, NoteMenuListener(this, i))
                builder.show()
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(hostActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }
 
    fun loadNotes() {
        // Each call builds a new helper and replaces the previous dbHelper.
        val helper = NotesDatabaseHelper(hostActivity)
        dbHelper = helper
        val allNotes = ArrayList<Note?>()
        val database: SQLiteDatabase = helper.writableDatabase
        val cursor: Cursor = database.rawQuery("SELECT  * FROM notes ORDER BY timestamp DESC", null)
        if (cursor.moveToFirst()) {
            do {
                val note = Note()
                // getColumnIndex gives -1 for a missing column, which makes getInt throw;
                // onCreateView's try then shows that as a toast.
                note.id = cursor.getInt(cursor.getColumnIndex("id"))
                note.note = cursor.getString(cursor.getColumnIndex("note"))
                note.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                allNotes.add(note)
            } while (cursor.moveToNext())
        }
        cursor.close()
        // updateEmptyView later opens the database again through readableDatabase.
        database.close()
        notes.addAll(allNotes)
        // The adapter keeps the same notes list, so later edits to notes appear once the adapter
        // is notified.
        adapter = NoteAdapter(notes)
        val mLayoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.itemAnimator = NoteItemAnimator()
        binding.recyclerView.addItemDecoration(NoteItemDecoration(hostActivity as Context))
        binding.recyclerView.adapter = adapter
        // Runs only after dbHelper is set above, which its !! depends on.
        updateEmptyView()
        // Taps on rows are turned into calls to NoteItemClickListener, which gets this fragment.
        binding.recyclerView.addOnItemTouchListener(
            NoteTouchListener(
                hostActivity,
                binding.recyclerView,
                 NoteItemClickListener(this)
            )
        )
    }

    companion object {
         @JvmField
         val DEFAULT_STATE: Int = 0
    }
}
