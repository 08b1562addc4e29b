/*
 * Robolectric tests of the main Velnelia screen, opened through btnVelnelia. Each of the 16 keys
 * must play only its own note, the loading bar must hide about six seconds after setup, and
 * touches other than a press must stay silent. The saved colour must follow preference changes
 * while the screen is resumed, and the stop icon must follow the PlayerHolder callback. A back
 * press must close an open record list first and then tear the screen down, and a resume must
 * rebuild the sound pool. Helpers marked static are reused by VelneliaFragment2Test.
 */
package app.velnelia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioPlaybackConfiguration;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import androidx.fragment.app.FragmentManager;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import host.PlayerHost;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import player.PlayerHolder;
import record.RecordListFragment;

@RunWith(RobolectricTestRunner.class)
public class VelneliaFragmentTest {
    // the notes of btn1..btn16 (GAPS.md b1)
    private static final String[] NOTES = "si0 la0 sol0 ri1 fi1 sel1 le1 re2 do1 re1 mi1 fa1 sol1 la1 si1 do2".split(" ");
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private VelneliaFragment screen;

    @Test
    public void eachKeyPlaysItsOwnNoteAndBounces() {
        open();
        ShadowSoundPool pool = shadowOf(screen.soundPool);
        for (int i = 0; i < 16; i++) {
            // Ids are resolved by name, so the loop needs no per-key R constant; an unknown name
            // would resolve to 0.
            View key = screen.requireView().findViewById(res("btn" + (i + 1), "id"));
            pool.clearPlayed();
            assertTrue(press(key, MotionEvent.ACTION_DOWN));
            for (int j = 0; j < 16; j++) {
                // Only NOTES[i] may be played for key i; every other note must be absent from the
                // pool's record.
                assertEquals("btn" + (i + 1) + " plays " + NOTES[j], i == j, pool.wasResourcePlayed(res(NOTES[j], "raw")));
            }
            assertTrue(key.getAnimation() instanceof ScaleAnimation);
        }
    }

    @Test
    public void theLoadingBarHidesSixSecondsAfterSetUp() {
        open();
        // After 5.9 s the bar still shows and after 0.2 s more, 6.1 s in all, it is gone, which
        // pins the hide between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(View.VISIBLE, screen.binding.progressCustom.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, screen.binding.progressCustom.getVisibility());
    }

    @Test
    public void onlyThePressPlaysMovesAndReleasesAreConsumedSilently() {
        open();
        View key = screen.requireView().findViewById(R.id.btn10);
        assertTrue(press(key, MotionEvent.ACTION_MOVE));
        assertTrue(press(key, MotionEvent.ACTION_UP));
        // btn10 is key index 9, whose note is re1, so that is the sound that must stay silent.
        assertFalse(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.re1));
        assertNull(key.getAnimation());
    }

    @Test
    public void theSavedColourPaintsTheScreenAtStartAndOnChangesWhileResumed() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("recordingWidget", 0);
        prefs.edit().putInt("backgroundColor", Color.RED).commit();
        open();
        assertEquals(Color.RED, colour());
        prefs.edit().putInt("backgroundColor", Color.BLUE).commit();
        assertEquals(Color.BLUE, colour());
        // While paused, the GREEN write is not shown; after resume, YELLOW is, so the colour
        // listener only works between resume and pause.
        controller.pause();
        prefs.edit().putInt("backgroundColor", Color.GREEN).commit();
        assertEquals(Color.BLUE, colour());
        controller.resume();
        prefs.edit().putInt("backgroundColor", Color.YELLOW).commit();
        assertEquals(Color.YELLOW, colour());
    }

    @Test
    public void theStopIconSpinsWhileASongPlaysAndItsClickPausesTheSong() throws Exception {
        open();
        View stop = screen.requireView().findViewById(R.id.ivStop);
        MediaPlayer song = playingSong();
        PlayerHolder.callback.onPlayerChanged(song);
        // Three seconds of idling run whatever the screen posted after the player change, before
        // the spin is checked.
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
    public void backClosesAnOpenListFirstThenStopsAndRemovesTheScreen() throws Exception {
        open();
        FragmentManager fm = home.getSupportFragmentManager();
        // A record list opens in the separate fragmentFileViewer container while the screen stays
        // in fragment_file_viewer.
        PlayerHost.fragmentListener.showFragment(new RecordListFragment());
        idle();
        assertNotNull(fm.findFragmentById(R.id.fragmentFileViewer));
        // The first back removes only the list; the screen and its sound pool survive.
        home.onBackPressed();
        idle();
        assertNull(fm.findFragmentById(R.id.fragmentFileViewer));
        assertSame(screen, fm.findFragmentById(R.id.fragment_file_viewer));
        assertNotNull(screen.soundPool);

        PlayerHolder.callback.onPlayerChanged(playingSong());
        // With a song playing, the second back removes the screen, drops its pool to null, hides
        // the stop icon and clears its animation.
        home.onBackPressed();
        idle();
        assertNull(fm.findFragmentById(R.id.fragment_file_viewer));
        assertNull(screen.soundPool);
        assertEquals(View.GONE, screen.binding.ivStop.getVisibility());
        assertNull(screen.binding.ivStop.getAnimation());
    }

    @Test
    public void aPauseAndResumeReloadTheSoundsAndReleaseTheOldPool() {
        open();
        assertAResumeReleasesTheOldPool(controller, () -> screen.soundPool);
    }

    /**
     * Pause then resume must create a new SoundPool and release the old one while the new one
     * stays live; the supplier is read again after resume, so the current pool is compared.
     */
    static void assertAResumeReleasesTheOldPool(ActivityController<HomeActivity> controller, Supplier<SoundPool> pool) {
        SoundPool first = pool.get();
        controller.pause().resume();
        assertNotSame(first, pool.get());
        assertTrue(released(first));
        assertFalse(released(pool.get()));
    }

    private static boolean released(SoundPool pool) {
        // Reads the pool's private mState field by reflection and compares it with
        // PLAYER_STATE_RELEASED.
        return (int) ReflectionHelpers.getField(pool, "mState") == AudioPlaybackConfiguration.PLAYER_STATE_RELEASED;
    }

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.btnVelnelia).performClick();
        idle();
        screen = (VelneliaFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
    }

    private int res(String name, String type) {
        return home.getResources().getIdentifier(name, type, home.getPackageName());
    }

    private int colour() {
        return ((ColorDrawable) screen.requireView().getBackground()).getColor();
    }

    private static boolean press(View view, int action) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static MediaPlayer playingSong() throws Exception {
        // Registers "song" as 60000 ms long with no preparation delay, so prepare() succeeds at
        // once and the started player reports isPlaying.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer song = new MediaPlayer();
        song.setDataSource("song");
        song.prepare();
        song.start();
        return song;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
