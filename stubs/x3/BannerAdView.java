package x3;

import android.content.Context;
import android.view.View;

/* Stand-in for Google Mobile Ads' banner view: an empty view, no taller than its ad, whose loads never bring one. */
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
