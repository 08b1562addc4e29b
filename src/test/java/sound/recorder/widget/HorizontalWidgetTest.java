/*
 * Tests the horizontal recording widget on the screen behind btnVelneliaPacik: record, pause, save
 * under a name, and a cancel after the recorder's stop fails. Each test builds its own
 * HomeActivity, opens that screen, takes the widget from the screen's child fragments and grants
 * the microphone before tapping. The second test reuses RecorderWidgetTest's recorder shadow, API
 * 24 tap and release check, so both widget layouts face the same failure.
 */
package sound.recorder.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.room.Room;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.velnelia.VelneliaFragment2;
import dialog.SaveRecordBottomSheet;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.db.AudioRecord;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontal;

@RunWith(RobolectricTestRunner.class)
public class HorizontalWidgetTest {
    /**
     * Idles after the click so any fragment change or toast the click posted has run before the
     * caller checks.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<AudioRecord> rows(HomeActivity activity) {
        // Opens its own Room instance on the app's database name to read what the widget saved,
        // and closes it after the query.
        AppDatabase db = Room.databaseBuilder(activity, AppDatabase.class, "audioRecords").allowMainThreadQueries().build();
        List<AudioRecord> rows = db.audioRecordDao().getAll();
        db.close();
        return rows;
    }

    @Test
    public void userRecordsPausesAndSavesOnTheSevenPadScreen() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(activity.getWindow().getDecorView(), R.id.btnVelneliaPacik);
        VelneliaFragment2 screen = (VelneliaFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        VoiceRecordFragmentHorizontal widget = (VoiceRecordFragmentHorizontal) screen.getChildFragmentManager().findFragmentById(R.id.recordView);
        View row = widget.requireView();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // With the permission already granted, the first tap starts recording, and a second tap on
        // the same button pauses it.
        tap(row, R.id.rlRecord);
        assertTrue(widget.isRecording);
        assertTrue(new File(widget.outputDir + widget.fileName).createNewFile());   // the encoder's output
        tap(row, R.id.rlRecord);
        assertTrue(widget.isPaused);
        // A paused widget labels its button "Continue".
        assertEquals("Continue", ((TextView) row.findViewById(R.id.recordText)).getText().toString());

        tap(row, R.id.doneBtn);
        SaveRecordBottomSheet sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaveRecordBottomSheet) sheet = (SaveRecordBottomSheet) f;
        }
        // The sheet's root view is reached through the recordName field in the dialog.
        View sheetView = sheet.getDialog().findViewById(R.id.recordName).getRootView();
        ((EditText) sheetView.findViewById(R.id.recordName)).setText("Pad tune");
        tap(sheetView, R.id.saveRecordBtn);

        // Polls real time for up to 500 × 10 ms, about 5 s; if no row appears, the size check
        // below fails.
        for (int i = 0; i < 500 && rows(activity).isEmpty(); i++) {   // the insert runs off the main thread
            Thread.sleep(10);
        }
        // 100 ms of looper time delivers the UI reset posted after the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<AudioRecord> rows = rows(activity);
        assertEquals(1, rows.size());
        assertEquals("Pad tune", rows.get(0).title);
        // The file is renamed to the title plus .mp3 in the same output folder, e.g. "Pad
        // tune.mp3".
        assertEquals(widget.outputDir + "Pad tune.mp3", rows.get(0).filePath);
        assertTrue(new File(rows.get(0).filePath).exists());
        assertFalse(widget.isRecording);
        assertEquals("Record", ((TextView) row.findViewById(R.id.recordText)).getText().toString());
    }

    @Test
    @Config(shadows = RecorderWidgetTest.RecorderWithoutAudio.class)
    public void recordsOnApi24AndACancelBeforeAnyAudioStillReleasesTheRecorder() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(activity.getWindow().getDecorView(), R.id.btnVelneliaPacik);
        VelneliaFragment2 screen = (VelneliaFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        VoiceRecordFragmentHorizontal widget = (VoiceRecordFragmentHorizontal) screen.getChildFragmentManager().findFragmentById(R.id.recordView);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        RecorderWidgetTest.tapRecordOnApi24(widget.requireView());
        assertTrue(widget.isRecording);
        // Keeps the recorder, because the cancel sets the widget's field to null.
        MediaRecorder recorder = widget.recorder;
        // Under RecorderWithoutAudio, stop throws during the cancel, and the checks below require
        // the recorder to be released and cleared anyway.
        tap(widget.requireView(), R.id.deleteBtn);
        RecorderWidgetTest.assertReleased(recorder);
        assertNull(widget.recorder);
        assertFalse(widget.isRecording);
    }
}
