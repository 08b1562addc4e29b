package com.google.android.gms.ads;

import w3.AdRequestConfig;

/* Stand-in for Google Mobile Ads' entry point: keeps the request configuration; no ad is served. */
public final class MobileAds {
    public static AdRequestConfig requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(AdRequestConfig configuration) {
        requestConfiguration = configuration;
    }
}
