package a7;

import com.google.android.gms.internal.ads.w1_2;

/* Stand-in for the consent SDK's request parameters. */
public final class ConsentRequestParams {
    public boolean underAgeOfConsent;
    public String appId;
    public w1_2 debugSettings;
}
