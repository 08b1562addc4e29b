/*
 * A coroutine body that saves one recording: it builds an AudioRecord from the file path, title,
 * duration and the current time, inserts it through the DAO and then closes the database. create
 * and invoke follow Kotlin's SuspendLambda pattern, so each call runs on a new instance that
 * carries the same four values.
 */
package recording;

import audio.AudioRecordDao;
import sound.recorder.widget.db.AudioRecord;

import java.util.Date;

import sound.recorder.widget.db.AppDatabase;

// Inserts a recording entry stamped with the current time
public final class SaveRecordingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AppDatabase database;
    public final String filePath;
    public final String title;
    public final String duration;

    public SaveRecordingAction(AppDatabase database, String filePath, String title, String duration, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the receiver and the continuation.
        super(2, continuation);
        this.database = database;
        this.filePath = filePath;
        this.title = title;
        this.duration = duration;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveRecordingAction(this.database, this.filePath, this.title, this.duration, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create and runs the body at once with Unit. The
        // body has no suspension point, so it finishes within this call.
        SaveRecordingAction action = (SaveRecordingAction) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any database work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        AudioRecordDao dao = this.database.audioRecordDao();
        AudioRecord[] records = new AudioRecord[1];
        // Milliseconds since the epoch, taken when the insert runs.
        long time = new Date().getTime();
        records[0] = new AudioRecord(time, this.filePath, this.title, this.duration);
        dao.insert(records);
        // The database passed in is closed after the insert, so the caller must not use it again.
        // If insert throws, this close is never reached.
        this.database.close();
        return kotlin.Unit.INSTANCE;
    }
}
