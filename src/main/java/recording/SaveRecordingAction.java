package recording;

import audio.AudioRecordDao;
import audio.AudioRecordHolder;

import java.util.Date;

import sound.recorder.widget.db.AppDatabase;

// Inserts a recording entry stamped with the current time
public final class SaveRecordingAction extends v9.g_2 implements z9.p_2 {
    /**
     * Coroutine body that inserts one AudioRecordHolder. a() copies the four fields into a fresh
     * instance for each run.
     */
    public final AppDatabase database;
    public final String filePath;
    public final String title;
    public final String duration;

    public SaveRecordingAction(AppDatabase database, String filePath, String title, String duration, t9.e_2 continuation) {
        super(2, continuation);
        this.database = database;
        this.filePath = filePath;
        this.title = title;
        this.duration = duration;
    }

    @Override
    public final t9.e_2 a(Object obj, t9.e_2 continuation) {
        return new SaveRecordingAction(this.database, this.filePath, this.title, this.duration, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Builds a new instance and runs its body at once, returning unit.
        SaveRecordingAction action = (SaveRecordingAction) a(obj, (t9.e_2) obj2);
        q9.h_2 unit = q9.h_2.a;
        action.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        b7.d_2.b0(obj);
        AudioRecordDao dao = this.database.audioRecordDao();
        AudioRecordHolder[] records = new AudioRecordHolder[1];
        // The entry is stamped with the epoch milliseconds at insert time, not when the recording
        // was made.
        long time = new Date().getTime();
        records[0] = new AudioRecordHolder(time, this.filePath, this.title, this.duration);
        dao.insert(records);
        return q9.h_2.a;
    }
}
