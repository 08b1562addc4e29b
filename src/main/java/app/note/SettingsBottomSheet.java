/*
 * Builds a settings bottom sheet that shows the stored background color, animation flag and volume
 * from shared preferences, and wires each control to a listener. onCreateView inflates the layout
 * and looks up five required child views, throwing if any is missing. It then pins the sheet open,
 * adjusts the window by API level and registers the fragment for preference changes. onResume and
 * onPause register and unregister that listener through the shared preferences field. A change to
 * "backgroundColor" repaints the color button.
 */
package app.note;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dradazo.music.virtual.R;
import c6.CheckedListener;
import androidx.core.view.WindowCompat;
import hb.SeekBarListener;
import util.ViewFinder;
import prefs.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import bottomsheet.BaseBottomSheetFragment;
import z7.SettingsBinding;

public final class SettingsBottomSheet extends BaseBottomSheetFragment
  implements SharedPreferences.OnSharedPreferenceChangeListener {
  public static final int DEFAULT_MODE = 0;

  /**
   * Assigned only in onCreateView once all five views are found, so it stays null until then;
   * onSharedPreferenceChanged checks for that.
   */
  public SettingsBinding binding;

  /**
   * Set only when w() and getContext() are both non-null in onCreateView; the lifecycle methods
   * skip registration while it is null.
   */
  public SharedPreferences preferences;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
      View view = getLayoutInflater().inflate(R.layout.bottom_sheet_setting, null, false);

      // i always holds the ID being looked up. When a lookup returns null, the nested ifs fall
      // through to the throw with i still naming that view. For example, a missing seekBar leaves
      // i equal to R.id.seekBar.
      int i = R.id.btnColor;
      ImageView btnColor = (ImageView) ViewFinder.findChildViewById(view, R.id.btnColor);
      if (btnColor != null) {
        i = R.id.cbAnimation;
        CheckBox cbAnimation = (CheckBox) ViewFinder.findChildViewById(view, R.id.cbAnimation);
        if (cbAnimation != null) {
          i = R.id.layoutBackground;
          RelativeLayout layoutBackground = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layoutBackground);
          if (layoutBackground != null) {
            i = R.id.rlAnimation;
            RelativeLayout rlAnimation = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlAnimation);
            if (rlAnimation != null) {
              i = R.id.seekBar;
              SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(view, R.id.seekBar);
              if (seekBar != null) {
                binding = new SettingsBinding((RelativeLayout) view, btnColor, cbAnimation, layoutBackground, rlAnimation, seekBar);
                // If w() or getContext() is null, no listener is attached, preferences stays null,
                // but the inflated root is still returned.
                if (w() != null && getContext() != null) {

                    // Open the sheet fully expanded
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)(getDialog() instanceof BottomSheetDialog ? getDialog() : null);
                    BottomSheetBehavior behavior1 = bottomSheetDialog != null ? bottomSheetDialog.getBehavior() : null;
                    if (behavior1 != null) behavior1.setState(3);

                    bottomSheetDialog = (BottomSheetDialog)(getDialog() instanceof BottomSheetDialog ? getDialog() : null);
                    BottomSheetBehavior behavior2 = bottomSheetDialog != null ? bottomSheetDialog.getBehavior() : null;
                    // Dragging is turned off after expanding, so a swipe cannot move the sheet out
                    // of the expanded state set just above.
                    if (behavior2 != null) behavior2.setDraggable(false);

                    // From API 30 the window is told not to fit system windows; below that, soft
                    // input mode 16 is set on the window instead.
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (getDialog() != null) {
                            Window window = getDialog().getWindow();
                            if (window != null) WindowCompat.setDecorFitsSystemWindows(window, false);
                        }
                    } else if (getDialog() != null) {
                      Window window = getDialog().getWindow();
                      if (window != null) window.setSoftInputMode(16);
                    }

                    this.preferences = (new PreferenceStore(requireActivity())).getPreferences();
                    preferences.registerOnSharedPreferenceChangeListener(this);

                  layoutBackground = (RelativeLayout) ((SettingsBinding)binding).layoutBackground;
                  if (layoutBackground != null) {
                    // The same ClickListener class serves the background row with 0 and the
                    // animation row with 1; the integer picks which action runs.
                    layoutBackground.setOnClickListener((new ClickListener(this, 0)));
                  }

                  btnColor = (ImageView) ((SettingsBinding)binding).btnColor;
                  if (btnColor != null) {
                    new PreferenceStore(requireActivity());
                    // An unset color falls back to -1, which as an ARGB int is opaque white.
                    btnColor.setBackgroundColor(PreferenceStore.sharedPref.getInt("backgroundColor", -1));
                  }

                  cbAnimation = (CheckBox) ((SettingsBinding)binding).cbAnimation;
                  if (cbAnimation != null) {
                    new PreferenceStore(requireActivity());

                    SharedPreferences sharedPref = PreferenceStore.sharedPref;
                    if (sharedPref == null) {
                      // throwUninitialized is expected to throw; if it returns, throw null still
                      // raises a NullPointerException, so setChecked never runs on a null
                      // reference.
                      util.Checks.throwUninitialized("sharedPref");
                      throw null;
                    }

                    cbAnimation.setChecked(sharedPref.getBoolean("animation", false));
                  }

                  // The saved state is restored before CheckedListener is attached, so restoring
                  // it does not fire the listener as if the user had toggled it.
                  cbAnimation = (CheckBox) ((SettingsBinding)binding).cbAnimation;
                  if (cbAnimation != null) {
                    cbAnimation.setOnCheckedChangeListener(new CheckedListener(1, this));
                  }

                  rlAnimation = (RelativeLayout) ((SettingsBinding)binding).rlAnimation;
                  if (rlAnimation != null) {
                    rlAnimation.setOnClickListener(new ClickListener(this, 1));
                  }

                  SeekBar seekBar1 = (SeekBar) ((SettingsBinding)binding).seekBar;
                  if (seekBar1 != null) {
                    // This listener is attached before setProgress below, so restoring the saved
                    // volume can reach SeekBarListener's progress callback, with fromUser false.
                    seekBar1.setOnSeekBarChangeListener(new SeekBarListener(1, this));
                  }

                  seekBar1 = (SeekBar) ((SettingsBinding)binding).seekBar;
                  if (seekBar1 != null) {
                    new PreferenceStore(requireActivity());

                    SharedPreferences sharedPref = PreferenceStore.sharedPref;
                    if (sharedPref == null) {
                      util.Checks.throwUninitialized("sharedPref");
                      throw null;
                    }
                    // Volume defaults to 100 when nothing is stored.
                    seekBar1.setProgress(sharedPref.getInt("volume", 100));
                  }
                }
                // binding was assigned above, so this returns the inflated root as the sheet's
                // content.
                return binding != null ? (RelativeLayout) ((SettingsBinding)binding).root : null;
              }
            }
          }
        }
      }
    // getResourceName yields the full resource name of the missing ID, which is added to the
    // exception message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void onPause() {
    super.onPause();
    // This is a no-op when onCreateView never set preferences. onResume registers again, so the
    // listener is only active between onResume and onPause.
    if (this.preferences != null) preferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Registering again here pairs with the unregister in onPause, so preference updates made
    // while the sheet is resumed reach onSharedPreferenceChanged.
    if (this.preferences != null) preferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the "backgroundColor" key is handled; changes to "animation" or "volume" are not
    // reflected in the open sheet.
    if (util.Checks.areEqual(key, "backgroundColor") && sharedPreferences != null) {
      // The color is read from the preferences passed in, with the same -1 default used when the
      // sheet was created.
      int color = sharedPreferences.getInt("backgroundColor", -1);
      if (binding != null) {
        View btnColor = (ImageView) ((SettingsBinding)binding).btnColor;
        if (btnColor != null) {
          btnColor.setBackgroundColor(color);
        }
      }
    }
  }

}
