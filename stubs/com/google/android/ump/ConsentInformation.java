package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import a7.ConsentRequestParams;

/*
 * Stand-in for the consent SDK's consent information. An update request always succeeds at once
 * and gives no consent, so canShowAds() stays false: nothing here asks the user.
 */
public final class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(String message);
    }

    public final Context context;
    public boolean consentGiven;

    public ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestUpdate(Activity activity, ConsentRequestParams params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // Calls success at once, ignoring the activity, params and failure listener; the UMP SDK
        // fetches consent status asynchronously first.
        success.onConsentInfoUpdateSuccess();
    }

    public boolean canShowAds() {
        return consentGiven;
    }
}
