/*
 * Robolectric test of the settings bottom sheet: picking a colour, ticking animation and lowering
 * the seek bar must be saved to the PreferenceStore, must repaint both the swatch and the Velnelia
 * screen already open behind the sheet, and must reappear when a fresh sheet opens.
 */
package app.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.velnelia.VelneliaFragment;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsBottomSheetTest {
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static SettingsBottomSheet open(HomeActivity activity) {
        SettingsBottomSheet sheet = new SettingsBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), "settings");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void pickedColourRepaintsScreenAndSwatch_andVolumeAndAnimationComeBack() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opens the Velnelia screen first, so the test can see the colour change reach a screen
        // that is already showing.
        activity.findViewById(R.id.btnVelnelia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VelneliaFragment screen = (VelneliaFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_file_viewer);

        SettingsBottomSheet sheet = open(activity);
        sheet.binding.layoutBackground.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 2, 2);                 // "Light blue"
        sheet.binding.rlAnimation.performClick();
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // One DPAD_LEFT press moves the bar down by its key increment, so the progress read next
        // must be under 100.
        sheet.binding.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, left);  // the user turns it down
        shadowOf(Looper.getMainLooper()).idle();
        int volume = sheet.binding.seekBar.getProgress();

        // Index 2 of ClickListener.COLORS matches list item 2 picked above.
        int blue = ClickListener.COLORS[2];
        SharedPreferences store = new PreferenceStore(activity).getPreferences();
        assertEquals(blue, store.getInt("backgroundColor", -1));
        assertEquals(blue, colorOf(sheet.binding.btnColor));
        assertEquals(blue, colorOf(screen.binding.mainLayout));
        assertTrue(volume < 100);
        assertEquals(volume, store.getInt("volume", -1));
        // Defaults of -1 and false make a missing key fail these checks instead of passing by
        // chance.
        assertTrue(store.getBoolean("animation", false));

        sheet.dismiss();
        // The second sheet is a new instance, so a matching swatch, checkbox and progress show
        // that the saved values are read back when it opens.
        SettingsBottomSheet again = open(activity);
        assertEquals(blue, colorOf(again.binding.btnColor));
        assertTrue(again.binding.cbAnimation.isChecked());
        assertEquals(volume, again.binding.seekBar.getProgress());
    }
}
