/*
 * Runs when consent gathering finishes: any error text is logged as a warning, and the banner is
 * then loaded into the frame only if consent allows ads.
 */
package z1;

import android.util.Log;
import android.widget.FrameLayout;

import r2.BaseActivity;

/* Runs when consent gathering is over: loads the banner into the frame if ads may be shown. */
public final class ConsentCallback {
    public final BaseActivity activity;
    public final FrameLayout frame;
    public final Object adSize;
    public final int kind;

    public ConsentCallback(BaseActivity activity, FrameLayout frame, Object adSize, int kind) {
        this.activity = activity;
        this.frame = frame;
        this.adSize = adSize;
        this.kind = kind;
    }

    public void onConsentGathered(String error) {
        // An error is only logged and never stops the flow; whether the banner loads is decided by
        // canShowAds alone.
        if (error != null) {
            Log.w("consent", error);
        }
        if (activity.googleMobileAdsConsentManager.consentInformation.canShowAds()) {
            activity.loadBanner(frame, adSize);
        }
    }
}
