/*
 * Writes a check box's state to preferences whenever it changes, chosen by the kind fixed at
 * construction. Only kind 1 writes, under the "animation" key.
 */
package c6;

import android.widget.CompoundButton;

import app.note.SettingsBottomSheet;
import prefs.PreferenceStore;

/** Check box listener of the settings sheet; kind 1 stores the "animation" flag. */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final int kind;
    private final SettingsBottomSheet sheet;

    public CheckedListener(int kind, SettingsBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 1) {
            // This runs on every change, including programmatic setChecked calls, so the stored
            // flag always follows the box. apply writes in the background, and requireActivity
            // throws if the sheet is detached.
            new PreferenceStore(sheet.requireActivity()).getPreferences().edit().putBoolean("animation", isChecked).apply();
        }
    }
}
