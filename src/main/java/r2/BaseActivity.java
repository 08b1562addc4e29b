/*
 * Gives the activities shared ad and update helpers. loadBanner points the stored banner view at
 * bannerId and loads it. loadInterstitialAd loads only once a consent manager exists and allows
 * ads. checkForAppUpdate builds a fresh update manager each call and registers the logging
 * listener on it. The id fields start empty, so subclasses fill them before any loader runs.
 */
package r2;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

import w6.UpdateManager;

import wa.GoogleMobileAdsConsentManager;

import x3.BannerAdView;

/* Base of the app's activities: ad unit ids, the banner, the interstitial and the update check. */
public class BaseActivity extends AppCompatActivity {
    public String admobId = "";
    public String bannerId = "";
    public String interstitialId = "";
    public String rewardId = "";
    public String rewardInterstitialId = "";
    public String fanId = "";
    public String fanBannerId = "";
    public String fanInterstitialId = "";
    public BannerAdView bannerAdView;
    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    public UpdateManager appUpdateManager;
    /**
     * Only logs each install status; every checkForAppUpdate call registers it on the newly built
     * manager.
     */
    public final UpdateManager.InstallStateListener installStateListener =
            status -> Log.d("update", "install status " + status);

    /** Loads the banner view that the home screen put into frame; a null adSize keeps its own size. */
    public void loadBanner(FrameLayout frame, Object adSize) {
        // bannerAdView must already be set by the subclass, since it is not created here.
        bannerAdView.setAdUnitId(bannerId);
        bannerAdView.loadAd();
    }

    public void checkForAppUpdate() {
        appUpdateManager = new UpdateManager(this);
        appUpdateManager.listeners.register(installStateListener);
        if (appUpdateManager.isUpdateAvailable()) {
            Log.d("update", "an update is available");
        }
    }

    public void loadInterstitialAd() {
        // A null consent manager counts as no consent, so nothing loads.
        if (googleMobileAdsConsentManager != null && googleMobileAdsConsentManager.consentInformation.canShowAds()) {
            InterstitialAd.load(this, interstitialId);
        }
    }

    public void logError(String message) {
        Log.e(getClass().getSimpleName(), message);
    }
}
