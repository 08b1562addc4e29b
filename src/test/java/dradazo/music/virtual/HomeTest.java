/*
 * Drives the launch splash screen, the home screen and its navigation under Robolectric, and
 * checks the state each one leaves behind. The first test walks the splash's timed hand-over into
 * the home activity. It then checks what home setup wires in: a static listener, a shared
 * playlist, a banner view, consent and ad settings, and an install listener that destroy must
 * unregister. The other tests click the home and song buttons, and trap the process exit that back
 * triggers. The main looper is paused, so posted and delayed work runs only when a test idles it.
 */
package dradazo.music.virtual;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.velnelia.VelneliaFragment;
import app.velnelia.VelneliaFragment2;

import com.google.android.gms.ads.MobileAds;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Runs every task already due on the main looper without moving its clock, so click handlers
     * and committed fragment transactions settle before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashHandsOverToASetUpHomeScreen() {
        // Stores the key the splash wrote to the "recordingWidget" preferences during setup,
        // before any time has passed.
        BeforeSplashScreen splash = Robolectric.buildActivity(BeforeSplashScreen.class).setup().get();
        assertEquals("Velnelia\nv 1.0", ((TextView) splash.findViewById(R.id.tvTitle)).getText().toString());
        SharedPreferences prefs = splash.getSharedPreferences("recordingWidget", 0);
        assertEquals("#B83106", prefs.getString("llRecordBackground", null));
        // the app-name gate passed: nothing happens before 2 s, then the home screen starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms nothing has started, and the next 100 ms must start home, which pins the
        // delay to between 1900 and 2000 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it starts home, so back from home never lands on it.
        assertTrue(splash.isFinishing());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Home setup stores the new activity in the static ActivityHost.activityListener, and each
        // later activity overwrites it.
        assertSame(home, activityhost.ActivityHost.activityListener);
        assertEquals("Musik Velnelia 2", host.PlayerHost.playlist.get(1).title);
        // The banner view created during setup is placed as the first child of the bannerID
        // container.
        assertSame(home.bannerAdView, home.binding.bannerID.getChildAt(0));
        // No consent is gathered in a test run, so ads cannot be shown.
        assertFalse(home.googleMobileAdsConsentManager.consentInformation.canShowAds());
        assertEquals("YOUR_TEST_DEVICE_ID", MobileAds.requestConfiguration.testDeviceIds.get(0));
        assertTrue(home.appUpdateManager.listeners.registered.contains(home.installStateListener));
        controller.destroy();
        // destroy unregisters the install listener and leaves the set empty, so the update manager
        // keeps no reference to the dead activity.
        assertTrue(home.appUpdateManager.listeners.registered.isEmpty());
    }

    @Test
    public void homeButtonsOpenTheScreensAndPlayTheSongs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.binding.btnVelneliaPacik.performClick();
        // Moves the clock 100 ms rather than only idling, so any delayed step of the fragment
        // change also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shown(home) instanceof VelneliaFragment2);
        assertEquals(home.binding.root.getHeight(), shown(home).requireView().getHeight());   // covers the menu
        home.binding.btnVelnelia.performClick();
        idle();
        assertTrue(shown(home) instanceof VelneliaFragment);

        // For each of the first two songs, one-second media info is registered before the click,
        // because the shadow player only prepares sources it has info for.
        for (int i = 0; i < 2; i++) {
            Uri song = Uri.parse(home.musicUris[i]);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, song), new ShadowMediaPlayer.MediaInfo(1000, 0));
            (i == 0 ? home.binding.btn1 : home.binding.btn2).performClick();
            // No idle between click and check: playback starts inside the click, on the shared
            // PlayerHost.player that the second click repoints.
            assertTrue(host.PlayerHost.player.isPlaying());
            assertEquals(DataSource.toDataSource(home, song), shadowOf(host.PlayerHost.player).getDataSource());
        }
    }

    @Test
    public void backWithNoScreenShownLeavesTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // A one-element array lets the anonymous manager record the exit status.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other check, including the reset of the
            // previous manager in finally.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            home.onBackPressed();
            // Reached only if back returned without calling System.exit.
            fail("Back with no screen shown leaves the app");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
            // The activity is finished before the exit call.
            assertTrue(home.isFinishing());
        } finally {
            // Restores the earlier manager even on failure, so later tests run under normal exit
            // rules.
            System.setSecurityManager(previous);
        }
    }

    /**
     * Returns the fragment in the fragment_file_viewer container, or null when none is shown.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
    }
}
