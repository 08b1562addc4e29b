/*
 * Handles taps on two settings rows, chosen by the kind fixed at construction. Kind 0 opens a list
 * dialog of colour names. The tapped entry's index picks the matching entry of COLORS, which is
 * written through PreferenceStore. Kind 1 flips the animation check box on the sheet's binding,
 * and any other kind does nothing.
 */
package app.note;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import prefs.PreferenceStore;

/**
 * Clicks on the settings sheet's rows. Kind 0 (background row) lets the user pick a background
 * colour and stores it as "backgroundColor"; kind 1 (animation row) toggles the animation check box.
 */
public final class ClickListener implements View.OnClickListener {
    /** The colours offered for the instrument background, by name. */
    static final String[] COLOR_NAMES = {"White", "Light yellow", "Light blue", "Light green", "Pink", "Grey"};
    /**
     * This array is parallel to COLOR_NAMES, with six entries each, so the dialog's index "which"
     * selects the colour named at the same position. The two arrays must keep the same order and
     * length.
     */
    static final int[] COLORS = {
        Color.WHITE, Color.parseColor("#FFF9AA"), Color.parseColor("#ADD8E6"),
        Color.parseColor("#C8E6C9"), Color.parseColor("#F8BBD0"), Color.parseColor("#BDBDBD")
    };

    private final SettingsBottomSheet sheet;
    private final int kind;

    public ClickListener(SettingsBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // requireContext and requireActivity throw when the sheet is no longer attached.
                // requireActivity runs only when an entry is tapped, so the sheet must still be
                // attached at that moment.
                new AlertDialog.Builder(sheet.requireContext())
                    .setTitle("Background colour")
                    .setItems(COLOR_NAMES, (dialog, which) ->
                        new PreferenceStore(sheet.requireActivity()).getPreferences().edit()
                            .putInt("backgroundColor", COLORS[which]).apply())
                    .show();
                break;
            case 1:
                CheckBox cbAnimation = sheet.binding.cbAnimation;
                // setChecked runs the box's OnCheckedChangeListener, if one is set, just as a
                // direct tap would.
                cbAnimation.setChecked(!cbAnimation.isChecked());
                break;
            default:
                break;
        }
    }
}
