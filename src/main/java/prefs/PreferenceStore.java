/*
 * Each construction overwrites the shared static handle. getPreferences returns that static, which
 * always names the same file, so every instance reads the same settings.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/* The app's settings, kept in the "recordingWidget" preferences file. */
public final class PreferenceStore {
    /** The store last opened, for code that has no context at hand. */
    public static SharedPreferences sharedPref;

    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
        sharedPref = context.getSharedPreferences("recordingWidget", 0);
    }

    public SharedPreferences getPreferences() {
        return sharedPref;
    }
}
