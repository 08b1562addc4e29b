/*
 * Tests the vertical recording widget on the screen behind btnVelnelia: start, pause, resume and
 * cancel, the microphone permission request, the stopwatch display, and a cancel whose recorder
 * stop throws. Setup opens the screen and takes the widget; tap, text and pass act on the widget's
 * view, and tap and pass run the main looper afterwards. The stopwatch ticks on its own thread and
 * posts to the UI, so pass sleeps real time before idling. RecorderWithoutAudio, tapRecordOnApi24
 * and assertReleased have package access so HorizontalWidgetTest can use them.
 */
package sound.recorder.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.velnelia.VelneliaFragment;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

@RunWith(RobolectricTestRunner.class)
public class RecorderWidgetTest {
    private HomeActivity activity;
    private VoiceRecordFragmentVertical widget;

    @Before
    public void openSixteenKeyScreen() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.btnVelnelia).performClick();
        // Runs the fragment change that the home button posted, so the screen and its widget
        // exist.
        idle();
        VelneliaFragment screen = (VelneliaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        widget = (VoiceRecordFragmentVertical) screen.getChildFragmentManager().findFragmentById(R.id.recordView);
    }

    private static void idle() {
        // Runs all due main-looper tasks without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        widget.requireView().findViewById(id).performClick();
        idle();
    }

    private TextView text(int id) {
        return widget.requireView().findViewById(id);
    }

    /** Lets the stopwatch's own thread tick for a while, then runs what it handed to the UI. */
    private static void pass(long ms) throws InterruptedException {
        // Real sleep, not looper time, because the stopwatch thread measures wall time.
        Thread.sleep(ms);
        idle();
    }

    @Test
    public void userRecordsPausesResumesAndCancels() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, a tap starts recording and shows the delete button.
        tap(R.id.rlRecord);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, widget.binding.deleteBtn.getVisibility());
        File file = new File(widget.outputDir + widget.fileName);
        assertTrue(file.createNewFile());   // what the encoder would have written

        tap(R.id.rlRecord);
        assertEquals("Recording paused", ShadowToast.getTextOfLatestToast());
        // While paused, the label is visible and reads "Continue"; after resume it is hidden
        // again.
        assertEquals("Continue", text(R.id.recordText).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.recordText).getVisibility());

        tap(R.id.rlRecord);
        assertEquals("Recording resumed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, text(R.id.recordText).getVisibility());

        // Lets the stopwatch tick first, so the "00:00.00" shown after cancel proves the reset.
        pass(100);
        tap(R.id.deleteBtn);
        assertEquals("Recording canceled", ShadowToast.getTextOfLatestToast());
        // Cancel deletes the file the recording produced.
        assertFalse(file.exists());
        assertFalse(widget.isRecording);
        assertEquals("Record", text(R.id.recordText).getText().toString());
        assertEquals("00:00.00", text(R.id.timerView).getText().toString());
        assertEquals(View.GONE, widget.binding.deleteBtn.getVisibility());
    }

    private ShadowActivity.PermissionsRequest askedPermission() {
        // With no permission granted, the tap asks for the microphone instead of recording.
        tap(R.id.rlRecord);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        return request;
    }

    @Test
    public void deniedMicrophoneRecordsNothing() {
        ShadowActivity.PermissionsRequest request = askedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse(widget.isRecording);
        // A denial leaves the widget idle and shows the permission-denied text.
        assertEquals(activity.getString(R.string.records_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedMicrophoneStartsRecording() {
        ShadowActivity.PermissionsRequest request = askedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(widget.isRecording);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        // Ends the recording this test started.
        widget.stopRecording("");
    }

    @Test
    public void timerShowsElapsedTimeAndHoldsStillWhilePaused() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(R.id.rlRecord);
        // 300 ms of real time runs the stopwatch and delivers its posted display updates.
        pass(300);
        String running = text(R.id.timerView).getText().toString();
        // The display reads mm:ss.cc, and a value other than zero proves it ticked; the assert
        // message carries the shown value.
        assertTrue(running, running.matches("00:00\\.\\d\\d") && !running.equals("00:00.00"));

        tap(R.id.rlRecord);                                       // pause
        assertTrue(widget.isPaused);
        String paused = widget.timer.elapsedTime();
        pass(200);
        // 200 ms while paused leave both the timer and its display unchanged.
        assertEquals(paused, widget.timer.elapsedTime());
        assertEquals(paused, text(R.id.timerView).getText().toString());

        tap(R.id.rlRecord);                                       // resume: counts on from there
        assertFalse(widget.isPaused);
        pass(200);
        String resumed = widget.timer.elapsedTime();
        // String order matches time order because the fields are zero-padded and fixed in width,
        // e.g. "00:00.31" < "00:00.52".
        assertTrue(paused + " < " + resumed, resumed.compareTo(paused) > 0);
        // About 500 ms of running time keeps the total under one second.
        assertTrue(resumed.compareTo("00:01.00") < 0);
        widget.stopRecording("");
    }

    /** A recorder that has captured no audio yet: its stop() fails as a device's does. */
    @Implements(MediaRecorder.class)
    public static class RecorderWithoutAudio extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // Any call to stop fails, while the other shadow behaviour stays.
            throw new RuntimeException("stop failed.");
        }
    }

    /** Taps the record button of root as a device on API level 24 would. */
    static void tapRecordOnApi24(View root) {
        // Saves the real level so it can be put back.
        int sdk = Build.VERSION.SDK_INT;
        // Overwriting the static field makes the widget take its API 24 path during the click;
        // finally restores it even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            root.findViewById(R.id.rlRecord).performClick();
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    static void assertReleased(MediaRecorder recorder) {
        // Reads the recorder's shadow state, which becomes STATE_RELEASED once release is called.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) Shadow.extract(recorder)).getState());
    }

    @Test
    @Config(shadows = RecorderWithoutAudio.class)
    public void recordsOnApi24AndACancelBeforeAnyAudioStillReleasesTheRecorder() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapRecordOnApi24(widget.requireView());
        // Recording still starts under the shadow, because only stop fails.
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        // Keeps the recorder, because the cancel clears the widget's field.
        MediaRecorder recorder = widget.recorder;

        tap(R.id.deleteBtn);
        // The recorder is released even though its stop threw, and the widget returns to its
        // "Record" state.
        assertReleased(recorder);
        assertNull(widget.recorder);
        assertFalse(widget.isRecording);
        assertEquals("Record", text(R.id.recordText).getText().toString());
    }
}
