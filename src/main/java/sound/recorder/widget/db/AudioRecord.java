/*
 * A Room row. Room builds rows with the four-argument constructor and skips the Ignore-marked one.
 * The Ignore-marked constructor stamps the current time and takes title before filePath, the
 * reverse of the other's order.
 */
package sound.recorder.widget.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/* One saved recording: its name, file, length (mm:ss) and when it was saved (epoch ms). */
@Entity(tableName = "audioRecords")
public class AudioRecord {
    /**
     * Left at 0 on new objects so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long time;
    public String filePath;
    public String title;
    public String duration;

    public AudioRecord(long time, String filePath, String title, String duration) {
        this.time = time;
        this.filePath = filePath;
        this.title = title;
        this.duration = duration;
    }

    /** Stamped with the current time. */
    @Ignore
    public AudioRecord(String title, String filePath, String duration) {
        this(System.currentTimeMillis(), filePath, title, duration);
    }
}
