package a7;

import com.google.android.ump.ConsentDebugSettings;

/* Stand-in for the consent SDK's request parameters. */
public final class ConsentRequestParams {
    public boolean underAgeOfConsent;
    public String appId;
    public ConsentDebugSettings debugSettings;
}
