package x3;

import android.content.Context;
import android.view.View;

/* Stand-in for Google Mobile Ads' banner view: an empty view whose loads never bring an ad. */
public class BannerAdView extends View {
    public String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
    }
}
