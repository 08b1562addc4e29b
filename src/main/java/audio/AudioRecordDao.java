/*
 * Room data access for table audioRecords: it inserts recordings and lists them. Rows with the
 * same time fall back to the larger id first.
 */
package audio;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sound.recorder.widget.db.AudioRecord;

@Dao
public interface AudioRecordDao {
    /**
     * Takes any number of rows in one call. Room's default conflict strategy aborts on a duplicate
     * primary key.
     */
    @Insert
    void insert(AudioRecord... records);

    /** Newest first. */
    @Query("SELECT * FROM audioRecords ORDER BY time DESC, id DESC")
    List<AudioRecord> getAll();
}
