/*
 * Room generates the subclass: one entity table at schema version 1, no schema export, reached
 * through audioRecordDao.
 */
package sound.recorder.widget.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import audio.AudioRecordDao;

/* The saved recordings ("audioRecords"). */
@Database(entities = {AudioRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AudioRecordDao audioRecordDao();
}
