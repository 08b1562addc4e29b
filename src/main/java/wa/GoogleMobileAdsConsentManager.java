/*
 * Wraps a ConsentInformation built from the application context, which banner code queries before
 * it loads ads; a static lock and a volatile instance field sit beside it, and volatile makes an
 * assigned instance visible to every thread.
 */
package wa;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

import o6.ConsentManagerLock;

/* The app's one consent manager: its consent information decides whether ads may be requested. */
public final class GoogleMobileAdsConsentManager {
    public static final ConsentManagerLock lock = new ConsentManagerLock();
    public static volatile GoogleMobileAdsConsentManager instance;

    public final ConsentInformation consentInformation;

    public GoogleMobileAdsConsentManager(Context context) {
        consentInformation = new ConsentInformation(context.getApplicationContext());
    }
}
