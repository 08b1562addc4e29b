/*
 * Defers loading a banner until the frame has been laid out, then asks the activity to load it
 * only when the consent information allows ads.
 */
package xa;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import r2.BaseActivity;

/* On the banner frame's first layout, loads the banner once, if ads may be shown. */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseActivity activity;
    public final FrameLayout frame;
    public final Object adSize;

    public BannerLayoutListener(BaseActivity activity, FrameLayout frame, Object adSize) {
        this.activity = activity;
        this.frame = frame;
        this.adSize = adSize;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself before doing anything else, so the load runs at most once
        // even though global layout fires again on every later layout pass.
        frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.googleMobileAdsConsentManager.consentInformation.canShowAds()) {
            activity.loadBanner(frame, adSize);
        }
    }
}
