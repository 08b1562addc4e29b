/*
 * Failure callback for a consent information update. It ends gathering by handing the update's
 * error message to the ConsentCallback.
 */
package p7;

import com.google.android.ump.ConsentInformation;

import z1.ConsentCallback;

/* The consent information could not be updated: gathering ends with that error. */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public final ConsentCallback callback;

    public ConsentFailureListener(int kind, ConsentCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(String message) {
        // The message is passed on unchanged. A non-null value is what tells the callback this was
        // a failure rather than success.
        callback.onConsentGathered(message);
    }
}
