/*
 * Robolectric tests of the second Velnelia screen, opened through btnVelneliaPacik. On a press,
 * each of seven pads must play only its own SoundPool sound and start a scale bounce. The saved
 * background colour must follow preference changes while the screen is resumed. The stop icon must
 * follow the shared PlayerHolder callback, and a resume must rebuild the sound pool. Two checks
 * reuse helpers from VelneliaFragmentTest.
 */
package app.velnelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import player.PlayerHolder;

@RunWith(RobolectricTestRunner.class)
public class VelneliaFragment2Test {
    // VelneliaTouchListener 0..6: each pad and its sound
    private static final int[] PADS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_1b, R.id.btn_2b};
    /**
     * SOUNDS[i] is what PADS[i] must play, so both arrays keep the same length and order; for
     * example, btn_1b at index 5 plays tambua.
     */
    private static final int[] SOUNDS = {R.raw.tl1, R.raw.velnelia_2, R.raw.velnelia_3, R.raw.velnelia_4,
            R.raw.velnelia_5, R.raw.tambua, R.raw.tansa};
    private ActivityController<HomeActivity> controller;
    private VelneliaFragment2 screen;

    @Test
    public void eachPadPlaysItsOwnSoundAndBounces() {
        open();
        ShadowSoundPool pool = shadowOf(screen.soundPool);
        for (int i = 0; i < PADS.length; i++) {
            View pad = screen.requireView().findViewById(PADS[i]);
            // Clearing the record before each press lets the inner loop see exactly which sounds
            // this one press played.
            pool.clearPlayed();
            assertTrue(press(pad, MotionEvent.ACTION_DOWN));
            for (int j = 0; j < SOUNDS.length; j++) {
                // For pad i only SOUNDS[i] may sound: i == j expects true, and every other j
                // expects false.
                assertEquals("pad " + i + " plays sound " + j, i == j, pool.wasResourcePlayed(SOUNDS[j]));
            }
            assertTrue(pad.getAnimation() instanceof ScaleAnimation);
        }
    }

    @Test
    public void onlyThePressPlaysMovesAndReleasesAreConsumedSilently() {
        open();
        View pad = screen.requireView().findViewById(R.id.btn_1b);
        // Both touches return true, so MOVE and UP are consumed, yet neither sound nor animation
        // follows.
        assertTrue(press(pad, MotionEvent.ACTION_MOVE));
        assertTrue(press(pad, MotionEvent.ACTION_UP));
        assertFalse(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.tambua));
        assertNull(pad.getAnimation());
    }

    @Test
    public void theSavedColourPaintsTheScreenAtStartAndOnChangesWhileResumed() {
        // No looper idle follows each commit, so the screen must react to the change as soon as it
        // is written.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("recordingWidget", 0);
        prefs.edit().putInt("backgroundColor", Color.RED).commit();
        open();
        assertEquals(Color.RED, colour());
        prefs.edit().putInt("backgroundColor", Color.BLUE).commit();
        assertEquals(Color.BLUE, colour());
        controller.pause();
        prefs.edit().putInt("backgroundColor", Color.GREEN).commit();
        // GREEN is written while paused and BLUE stays, so colour changes are ignored between
        // pause and resume.
        assertEquals(Color.BLUE, colour());
        controller.resume();
        prefs.edit().putInt("backgroundColor", Color.YELLOW).commit();
        assertEquals(Color.YELLOW, colour());
    }

    @Test
    public void theStopIconSpinsWhileASongPlaysAndItsClickPausesTheSong() throws Exception {
        open();
        View stop = screen.requireView().findViewById(R.id.ivStop);
        MediaPlayer song = VelneliaFragmentTest.playingSong();
        // Hands a playing MediaPlayer to the shared callback; three seconds of idling let any
        // posted work run before the icon is checked.
        PlayerHolder.callback.onPlayerChanged(song);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertTrue(stop.getAnimation() instanceof RotateAnimation);
        PlayerHolder.callback.onPlayerChanged(null);
        assertEquals(View.GONE, stop.getVisibility());

        PlayerHolder.callback.onPlayerChanged(song);
        stop.performClick();
        assertFalse(song.isPlaying());
        assertEquals(View.GONE, stop.getVisibility());
        assertNull(stop.getAnimation());
    }

    @Test
    public void aPauseAndResumeReloadTheSoundsAndReleaseTheOldPool() {
        open();
        // A supplier is passed so that the shared check reads the current pool after resume, not a
        // stale reference.
        VelneliaFragmentTest.assertAResumeReleasesTheOldPool(controller, () -> screen.soundPool);
    }

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The button opens this screen into fragment_file_viewer, and idling commits the
        // transaction before the lookup.
        home.findViewById(R.id.btnVelneliaPacik).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen = (VelneliaFragment2) home.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
    }

    private int colour() {
        return ((ColorDrawable) screen.requireView().getBackground()).getColor();
    }

    private static boolean press(View view, int action) {
        // Time and position are always zero; only the action differs between checks.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }
}
