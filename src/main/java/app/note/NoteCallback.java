/*
 * SaveRecordBottomSheet calls onSaveRecord with the path, the name and whether the name changed.
 */
package app.note;

/* The recorder widget, told what the save sheet did with the recording. */
public interface NoteCallback {
    void onSaveRecord(String filePath, String fullName, boolean mode);

    void onRecordCanceled();
}
