/*
 * Writes the settings sheet's seek bar value to preferences, chosen by the kind fixed at
 * construction. Only kind 1 with a user-made change writes the clamped value under "volume". Touch
 * start and stop need no action.
 */
package hb;

import android.widget.SeekBar;

import app.note.SettingsBottomSheet;
import prefs.PreferenceStore;

/**
 * Seek bar listener of the settings sheet; kind 1 stores the user's "volume" (0..100). The sheet's
 * own load of the stored value arrives with fromUser false and is not written back.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final int kind;
    private final SettingsBottomSheet sheet;

    public SeekBarListener(int kind, SettingsBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 1 && fromUser) {
            // Clamped to 0..100. For example, 130 is stored as 100 and -5 as 0, while 40 stays 40.
            int volume = Math.max(0, Math.min(100, progress));
            // This runs for every step of a drag. apply writes in the background, and
            // requireActivity throws if the sheet is detached.
            new PreferenceStore(sheet.requireActivity()).getPreferences().edit().putInt("volume", volume).apply();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
