/*
 * Tests the song list opened from the recording widget on the screen behind btnVelnelia. It covers
 * playing a listed song and stopping it from the screen's stop icon, the audio-read permission
 * request, a song's end, a failed start, and the mapping of the stored volume setting to player
 * volume. Setup opens that screen, takes the widget from the screen's child fragments and
 * registers one-second media info for every playlist song. The helpers move the main looper clock
 * by hand, so each timed step of the widget runs only when a test passes time.
 */
package record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.velnelia.VelneliaFragment;
import cb.MusicItem;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import host.PlayerHost;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    private HomeActivity activity;
    private VelneliaFragment screen;
    private VoiceRecordFragmentVertical widget;

    @Before
    public void openSixteenKeyScreen() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.btnVelnelia).performClick();
        // Zero milliseconds runs the due tasks without moving the clock, which commits the
        // fragment change so the lookup below finds the screen.
        pass(0);
        screen = (VelneliaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        widget = (VoiceRecordFragmentVertical) screen.getChildFragmentManager().findFragmentById(R.id.recordView);
        for (MusicItem song : PlayerHost.playlist) {   // each song lasts a second
            // The key is built the same way the player's source is, from the activity and the
            // song's parsed uri, so any playlist position can be played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(song.uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private RecordListFragment songList() {
        // The list sits in the activity's fragmentFileViewer container; any other fragment there,
        // or none, yields null.
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentFileViewer);
        return shown instanceof RecordListFragment ? (RecordListFragment) shown : null;
    }

    private ListView songs() {
        // Callable only while the list is shown, since songList returns null otherwise.
        return songList().requireView().findViewById(R.id.songList);
    }

    private void tapSongs() {
        widget.requireView().findViewById(R.id.songBtn).performClick();
        pass(0);
    }

    private void openListAndPlay(int position) {
        // Granting first means the Songs tap opens the list directly instead of asking for
        // permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        tapSongs();
        ShadowChoreographer.setPaused(true);   // the spinning icon's frames must not move the clock on
        // Clicks the row at position with no row view, using the position as the item id.
        songs().performItemClick(null, position, position);
        pass(150);   // the widget starts the song 100 ms after the tap
    }

    @Test
    public void userOpensTheSongListPlaysASongAndPausesIt() {
        openListAndPlay(1);
        // Row 0 shows the first title while position 1 was played, so the list follows the shared
        // playlist order.
        assertEquals("Musik Velnelia 1", songs().getAdapter().getItem(0));
        // The home banner is hidden while the list is open and comes back after back.
        assertEquals(View.GONE, activity.binding.bannerID.getVisibility());
        assertTrue(widget.mediaPlayer.isPlaying());
        assertEquals(Uri.parse(PlayerHost.playlist.get(1).uri), shadowOf(widget.mediaPlayer).getSourceUri());
        assertEquals(View.VISIBLE, songList().requireView().findViewById(R.id.stopSongBtn).getVisibility());

        activity.onBackPressed();   // the list closes, the song plays on under a spinning stop icon
        pass(20);                   // one frame
        // The list fragment is gone after one frame.
        assertNull(songList());
        assertEquals(View.VISIBLE, activity.binding.bannerID.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.ivStop.getVisibility());
        // A non-null animation on the stop icon means the spin is still running.
        assertNotNull(screen.binding.ivStop.getAnimation());

        screen.binding.ivStop.performClick();
        // Stopping is synchronous: player state and the widget's flag change inside the click.
        assertFalse(widget.mediaPlayer.isPlaying());
        assertFalse(widget.isPlaying);
        assertEquals(View.GONE, screen.binding.ivStop.getVisibility());
    }

    /** Taps Songs without the audio-read permission and answers the request with result. */
    private void answerAudioRead(int result) {
        tapSongs();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the audio-read permission is asked for.
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_AUDIO}, request.requestedPermissions);
        // Feeds the answer back through the activity, the way the system delivers it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        pass(0);
    }

    @Test
    public void deniedAudioReadOpensNothingGrantedOpensTheList() {
        answerAudioRead(PackageManager.PERMISSION_DENIED);
        assertNull(songList());
        assertEquals(activity.getString(R.string.records_permission_denied), ShadowToast.getTextOfLatestToast());
        // The denial granted nothing, so the second tap asks again and this time the grant opens
        // the list.
        answerAudioRead(PackageManager.PERMISSION_GRANTED);
        assertNotNull(songList());
    }

    @Test
    public void theEndOfASongAndAFailedStartAreShown() {
        openListAndPlay(0);
        assertEquals(View.VISIBLE, screen.binding.ivStop.getVisibility());
        // The song lasts 1000 ms, so 1100 ms more passes its end with margin.
        pass(1100);
        assertFalse(widget.isPlaying);
        assertEquals(View.GONE, screen.binding.ivStop.getVisibility());
        assertEquals(View.GONE, songList().requireView().findViewById(R.id.stopSongBtn).getVisibility());

        Uri broken = Uri.parse(PlayerHost.playlist.get(1).uri);
        // addException makes setDataSource throw IOException for that source only.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, broken), new IOException("broken"));
        // The list is still open after the first song ended, so the tap reaches position 1
        // directly.
        songs().performItemClick(null, 1, 1);
        pass(150);
        // A failed start leaves the widget not playing and keeps the stop button hidden.
        assertFalse(widget.isPlaying);
        assertEquals(View.GONE, songList().requireView().findViewById(R.id.stopSongBtn).getVisibility());
    }

    @Test
    public void theVolumeSettingFollowsTheLogCurve() {
        openListAndPlay(0);
        assertEquals(1f, shadowOf(widget.mediaPlayer).getLeftVolume(), 1e-6);   // default 100: full
        // Worked values: 90 gives 1 - log100(10) = 0.5; 99 gives 1 - log100(1) = 1; 0 gives 1 -
        // log100(100) = 0.
        int[] settings = {90, 99, 0};
        float[] volumes = {0.5f, 1f, 0f};   // 1 - log100(100 - setting)
        for (int i = 0; i < settings.length; i++) {
            // No idling follows the synchronous commit, so the widget applies the new volume
            // during the commit itself.
            activity.getSharedPreferences("recordingWidget", 0).edit().putInt("volume", settings[i]).commit();
            assertEquals(volumes[i], shadowOf(widget.mediaPlayer).getLeftVolume(), 1e-6);
        }
    }
}
