package com.google.android.gms.ads;

import android.content.Context;

/* Stand-in for Google Mobile Ads' interstitial: a load request that never brings an ad. */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    /**
     * Empty here; Google Mobile Ads' load fetches an ad and reports it through a callback.
     */
    public static void load(Context context, String adUnitId) {
    }
}
