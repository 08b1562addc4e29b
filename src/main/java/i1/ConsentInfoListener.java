/*
 * Success callback for a consent information update. It reports the end of gathering to the
 * ConsentCallback with no error.
 */
package i1;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import z1.ConsentCallback;

/* The consent information is up to date: consent gathering is over. */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final int kind;
    public final ConsentCallback callback;

    public ConsentInfoListener(Activity activity, int kind, ConsentCallback callback) {
        this.activity = activity;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // null signals success. ConsentFailureListener passes the error message through the same
        // method.
        callback.onConsentGathered(null);
    }
}
