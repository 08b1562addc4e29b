/*
 * Runs the main screen, doing nearly all its setup in onCreate: it inflates and checks the layout,
 * mounts a banner ad, starts a consent update through a process-wide consent manager shared via a
 * static instance and lock, sets the ad request configuration, builds the playlist and wires four
 * click handlers. The activity also puts itself in a static listener slot on ActivityHost.
 * onBackPressed handles one level per press against the fragment containers. onDestroy unregisters
 * the install-state listener from the inherited update manager.
 */
package dradazo.music.virtual;

import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import a7.ConsentRequestParams;

import util.Checks;

import listener.ActivityListener;

import cb.MusicItem;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;

import util.ViewFinder;

import j.LayoutBinding;

import java.util.ArrayList;
import java.util.List;

import recording.FileListFragment;
import record.RecordListFragment;

import l3.DeviceInfo;

import l5.DeviceIds;

import o6.ConsentManagerLock;

import r2.BaseActivity;
import r2.HomeClickListener;

import app.velnelia.VelneliaFragment;
import app.velnelia.VelneliaFragment2;

import w3.AdRequestConfig;
import w3.PersonalizationState;

import w6.UpdateManager;

import wa.GoogleMobileAdsConsentManager;

import x3.BannerAdView;

import z1.ConsentCallback;

public final class HomeActivity extends BaseActivity implements ActivityListener {
    public static final int INITIAL_VALUE = 0;
    public LayoutBinding binding;
    public final String[] musicTitles = {"Musik Velnelia 1", "Musik Velnelia 2"};
    public final String[] musicUris = {
            "android.resource://dradazo.music.virtual/raw/velnelia1",
            "android.resource://dradazo.music.virtual/raw/velnelia2"
    };
    public final ArrayList<MusicItem> musicItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // i tracks the id being looked up, each found view advancing it to the next, so the
        // exception at the end names the first missing view; with bannerID and btn1 present but
        // btn2 absent, the message names btn2.
        int i = R.id.bannerID;
        FrameLayout bannerFrame = (FrameLayout) ViewFinder.findChildViewById(view, R.id.bannerID);
        if (bannerFrame != null) {
            i = R.id.btn1;
            ImageButton btn1 = (ImageButton) ViewFinder.findChildViewById(view, R.id.btn1);
            if (btn1 != null) {
                i = R.id.btn2;
                ImageButton btn2 = (ImageButton) ViewFinder.findChildViewById(view, R.id.btn2);
                if (btn2 != null) {
                    i = R.id.btnVelnelia;
                    LinearLayout btnVelnelia = (LinearLayout) ViewFinder.findChildViewById(view, R.id.btnVelnelia);
                    if (btnVelnelia != null) {
                        i = R.id.btnVelneliaPacik;
                        LinearLayout btnVelneliaPacik = (LinearLayout) ViewFinder.findChildViewById(view,
                                R.id.btnVelneliaPacik);
                        if (btnVelneliaPacik != null) {
                            i = R.id.fragment_file_viewer;
                            FragmentContainerView fileViewer = (FragmentContainerView) ViewFinder.findChildViewById(view,
                                    R.id.fragment_file_viewer);
                            if (fileViewer != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                this.binding = new LayoutBinding(root, bannerFrame, btn1, btn2, btnVelnelia,
                                        btnVelneliaPacik, fileViewer, 1);
                                setContentView(root);
                                // The activity stores itself in a static field of ActivityHost, so
                                // that reference outlives this call and points at the most
                                // recently created HomeActivity.
                                activityhost.ActivityHost.activityListener = this;
                                LayoutBinding layoutBinding = this.binding;
                                if (layoutBinding == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                FrameLayout frameLayout = (FrameLayout) layoutBinding.bannerID;
                                Checks.checkNotNullValue(frameLayout, "bannerID");
                                // The banner view is kept in the inherited bannerAdView field as
                                // well as added to the frame, so other methods can reach it.
                                BannerAdView adView = new BannerAdView(this);
                                this.bannerAdView = adView;
                                frameLayout.addView(adView);
                                // lazily create the shared consent manager
                                ConsentManagerLock lock = GoogleMobileAdsConsentManager.lock;
                                // Double-checked creation: the unlocked read skips locking once an
                                // instance exists, and the second read inside the lock stops two
                                // racing callers from each creating one.
                                GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.instance;
                                if (consentManager == null) {
                                    synchronized (lock) {
                                        consentManager = GoogleMobileAdsConsentManager.instance;
                                        if (consentManager == null) {
                                            consentManager = new GoogleMobileAdsConsentManager(this);
                                            GoogleMobileAdsConsentManager.instance = consentManager;
                                        }
                                    }
                                }
                                this.googleMobileAdsConsentManager = consentManager;
                                // consentCallback gets the banner frame and is handed to both the
                                // success and the failure listener of the consent update.
                                ConsentCallback consentCallback = new ConsentCallback(this, frameLayout, null, 8);
                                ArrayList arrayList = new ArrayList();
                                Context applicationContext = getApplicationContext();
                                arrayList.add("YOUR_TEST_DEVICE_ID");
                                // Test mode is on for an emulator or when the hashed device id
                                // matches an entry in arrayList, which holds one fixed placeholder
                                // entry.
                                boolean isTestDevice = DeviceInfo.isEmulator()
                                        || arrayList.contains(DeviceIds.getHashedDeviceId(applicationContext));
                                ConsentDebugSettings debugSettings = new ConsentDebugSettings();
                                debugSettings.testDevice = isTestDevice;
                                debugSettings.debugGeography = 0;
                                ConsentRequestParams requestParams = new ConsentRequestParams();
                                requestParams.underAgeOfConsent = false;
                                requestParams.appId = null;
                                requestParams.debugSettings = debugSettings;
                                i1.ConsentInfoListener infoListener = new i1.ConsentInfoListener(this, 8, consentCallback);
                                p7.ConsentFailureListener failureListener = new p7.ConsentFailureListener(18, consentCallback);
                                // The outcome of this request is routed to infoListener or
                                // failureListener.
                                consentManager.consentInformation.requestUpdate(this, requestParams, infoListener, failureListener);
                                GoogleMobileAdsConsentManager manager = this.googleMobileAdsConsentManager;
                                if (manager == null) {
                                    Checks.throwUninitialized("googleMobileAdsConsentManager");
                                    throw null;
                                }
                                // canShowAds is read right after the request is started, so the
                                // banner loads on this path only when ads are already allowed at
                                // that moment.
                                if (manager.consentInformation.canShowAds()) {
                                    Log.d("AdMob New Request", "success1");
                                    loadBanner(frameLayout, null);
                                }
                                // The frame also gets a BannerLayoutListener, called on each
                                // layout pass of its view tree.
                                frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new xa.BannerLayoutListener(this, frameLayout, null));

                                ArrayList testDeviceIds = new ArrayList();
                                PersonalizationState personalizationState = PersonalizationState.DEFAULT;
                                List deviceIds = kotlin.collections.CollectionsKt.listOf("YOUR_TEST_DEVICE_ID");
                                // testDeviceIds is emptied and refilled from a one-entry list,
                                // then passed with the DEFAULT personalization state into the
                                // process-wide MobileAds request configuration, which applies to
                                // ad requests made after this call.
                                testDeviceIds.clear();
                                testDeviceIds.addAll(deviceIds);
                                MobileAds.setRequestConfiguration(new AdRequestConfig(-1, -1, null, testDeviceIds, personalizationState));
                                // musicTitles and musicUris are parallel arrays: the loop runs
                                // over the titles' length and pairs each title with the URI at the
                                // same index, so the URI array must be at least as long. With the
                                // two entries here, musicItems gains two items, for index 0 and 1,
                                // appended after whatever the list already held.
                                int index = 0;
                                int length = musicTitles.length;
                                while (index < length) {
                                    MusicItem item = new MusicItem();
                                    item.title = musicTitles[index];
                                    item.uri = musicUris[index];
                                    musicItems.add(item);
                                    index++;
                                }
                                // PlayerHost receives the finished list together with this
                                // activity.
                                host.PlayerHost.setPlaylist(this, musicItems);
                                // The update check and the interstitial load sit in separate try
                                // blocks, so an exception in one is logged and stops neither the
                                // other nor the click wiring below.
                                try {
                                    this.checkForAppUpdate();
                                } catch (Exception e) {
                                    logError(String.valueOf(e.getMessage()));
                                }
                                try {
                                    this.loadInterstitialAd();
                                } catch (Exception e) {
                                    logError(String.valueOf(e.getMessage()));
                                }

                                LayoutBinding layoutBinding2 = this.binding;
                                if (layoutBinding2 == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                ((LinearLayout) layoutBinding2.btnVelneliaPacik).setOnClickListener(new HomeClickListener(this, 0));
                                LayoutBinding layoutBinding3 = this.binding;
                                if (layoutBinding3 == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                ((LinearLayout) layoutBinding3.btnVelnelia).setOnClickListener(new HomeClickListener(this, 1));
                                LayoutBinding layoutBinding4 = this.binding;
                                if (layoutBinding4 == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                ((ImageButton) layoutBinding4.btn1).setOnClickListener(new HomeClickListener(this, 2));
                                LayoutBinding layoutBinding5 = this.binding;
                                if (layoutBinding5 == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                ((ImageButton) layoutBinding5.btn2).setOnClickListener(new HomeClickListener(this, 3));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null; i then holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onBackPressed() {
        // Back closes the innermost open thing first: the file player, then the file list, then
        // the Velnelia fragment itself. The app exits only when neither Velnelia fragment is in
        // the container.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);

        if (currentFragment instanceof VelneliaFragment) {
            VelneliaFragment velneliaFragment2 = (VelneliaFragment) currentFragment;
            // w() supplies the fragment's FragmentActivity; the nested player or list is then
            // looked up by fragmentFileViewer in that activity's support fragment manager, not in
            // a child manager of the fragment.
            FragmentActivity activity = velneliaFragment2.w();

            FragmentManager childManager;
            Fragment childFragment;
            if (activity != null && (childManager = activity.getSupportFragmentManager()) != null) {
                childFragment = childManager.findFragmentById(R.id.fragmentFileViewer);
            } else {
                childFragment = null;
            }

            // A RecordListFragment is tested before a FileListFragment, and each press acts on
            // only one of the three cases before the method ends.
            if (childFragment instanceof RecordListFragment) {
                ((RecordListFragment) childFragment).closePlayer();
            } else if (childFragment instanceof FileListFragment) {
                ((FileListFragment) childFragment).closeList();
            } else {
                // With nothing nested open, the sound pool is released before the fragment is
                // removed, and the field is set to null so nothing later uses the released pool.
                SoundPool soundPool = velneliaFragment2.soundPool;
                if (soundPool != null) {
                    soundPool.release();
                }
                velneliaFragment2.soundPool = null;

                velneliaFragment2.stopAnimation();

                FragmentActivity fragmentManagerFragmentHost = velneliaFragment2.w();
                if (fragmentManagerFragmentHost != null) {
                    FragmentManager fragmentManager = fragmentManagerFragmentHost.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentManager fragmentManager2 = fragmentManager;
                        // commit() schedules the removal rather than running it at once, so the
                        // fragment may still be attached when this method returns.
                        FragmentTransaction transaction = fragmentManager2.beginTransaction();
                        transaction.remove(velneliaFragment2);
                        transaction.commit();
                    }
                }
            }
        } else if (currentFragment instanceof VelneliaFragment2) {
            // Same sequence as for VelneliaFragment above.
            VelneliaFragment2 velneliaFragment2 = (VelneliaFragment2) currentFragment;

            FragmentActivity activity2 = velneliaFragment2.w();

            FragmentManager childManager2;
            Fragment childFragment2;
            if (activity2 != null && (childManager2 = activity2.getSupportFragmentManager()) != null) {
                childFragment2 = childManager2.findFragmentById(R.id.fragmentFileViewer);
            } else {
                childFragment2 = null;
            }

            if (childFragment2 instanceof RecordListFragment) {
                ((RecordListFragment) childFragment2).closePlayer();
            } else if (childFragment2 instanceof FileListFragment) {
                ((FileListFragment) childFragment2).closeList();
            } else {
                SoundPool soundPool = velneliaFragment2.soundPool;
                if (soundPool != null) {
                    soundPool.release();
                }
                velneliaFragment2.soundPool = null;

                // The only step that differs from the VelneliaFragment branch is stopRotation in
                // place of stopAnimation.
                velneliaFragment2.stopRotation();

                FragmentActivity fragmentManagerFragmentHost = velneliaFragment2.w();
                if (fragmentManagerFragmentHost != null) {
                    FragmentManager fragmentManager = fragmentManagerFragmentHost.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentManager fragmentManager2 = fragmentManager;
                        FragmentTransaction transaction = fragmentManager2.beginTransaction();
                        transaction.remove(velneliaFragment2);
                        transaction.commit();
                    }
                }
            }
        } else {
            // With no Velnelia fragment shown, back leaves the app. System.exit(0) ends the whole
            // process, so onDestroy and any pending work may never run.
            super.onBackPressed();
            // After the default back handling, the task is sent to the background and the activity
            // finished before the process exit below.
            moveTaskToBack(true);
            finish();
            System.exit(0);
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first, so the listener is unregistered after the base class has
        // done its own teardown.
        super.onDestroy();
        try {
            UpdateManager updateManager = this.appUpdateManager;
            if (updateManager != null) {
                // Unregistering happens while holding the update manager's own lock, so it does
                // not interleave with other code synchronized on that object.
                synchronized (updateManager) {
                    updateManager.listeners.unregister(this.installStateListener);
                }
                return;
            }
            // An unset appUpdateManager goes to the uninitialized check instead of returning;
            // exceptions raised in this try block are caught and only logged under a fixed tag, so
            // destroy continues.
            Checks.throwUninitialized("appUpdateManager");
            throw null;
        } catch (Exception e) {
            Log.d("not", "support");
        }
    }
}
