package app.note;

import android.content.SharedPreferences;
import android.os.Build;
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
import d5.WindowUtils;
import hb.SeekBarListener;
import ia.ViewFinder;
import kb.PreferenceStore;
import o6.AppPrefs;
import y5.g_2;
import y5.h_2;
import z7.SettingsBinding;

/**
 * Settings sheet that shows the stored colour, animation flag and volume, and repaints the colour
 * swatch whenever that preference changes.
 */
public final class SettingsBottomSheet extends h_2
  implements SharedPreferences.OnSharedPreferenceChangeListener {
  public static final int DEFAULT_MODE = 0;

  public SettingsBinding binding;

  public SharedPreferences preferences;

  @Override
  public final View M(LayoutInflater inflater, ViewGroup viewGroup) {
    if(f0_3 == null) {
      f0_3 = Q(null);
    }
      View view = f0_3.inflate(R.layout.bottom_sheet_setting, null, false);

      // i always holds the id being looked up, so if a lookup returns null the exception below
      // names that view, for example the seekBar id when only the seek bar is absent.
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
                // When w() or y() is null, no listeners are attached and preferences stays null,
                // but the inflated root is still returned.
                if (w() != null && y() != null) {

                    // Open the sheet fully expanded
                    g_2 bottomSheetDialog = (g_2)(C0 instanceof g_2 ? C0 : null);
                    BottomSheetBehavior behavior1 = bottomSheetDialog != null ? bottomSheetDialog.l() : null;
                    if (behavior1 != null) behavior1.I(3);

                    bottomSheetDialog = (g_2)(C0 instanceof g_2 ? C0 : null);
                    BottomSheetBehavior behavior2 = bottomSheetDialog != null ? bottomSheetDialog.l() : null;
                    if (behavior2 != null) behavior2.K = false;

                    if (Build.VERSION.SDK_INT >= 30) {
                        if (C0 != null) {
                            Window window = C0.getWindow();
                            if (window != null) WindowUtils.setLightStatusBars(window, false);
                        }
                    } else if (C0 != null) {
                      Window window = C0.getWindow();
                      if (window != null) window.setSoftInputMode(16);
                    }

                    this.preferences = (new PreferenceStore(a0())).getPrefs();
                    preferences.registerOnSharedPreferenceChangeListener(this);

                  layoutBackground = (RelativeLayout) ((SettingsBinding)binding).layoutBackground;
                  if (layoutBackground != null) {
                    layoutBackground.setOnClickListener((new ClickListener(this, 0)));
                  }

                  btnColor = (ImageView) ((SettingsBinding)binding).btnColor;
                  if (btnColor != null) {
                    new PreferenceStore(a0());
                    // -1 is 0xFFFFFFFF, opaque white, used when no colour is stored.
                    btnColor.setBackgroundColor(AppPrefs.get().getInt("backgroundColor", -1));
                  }

                  cbAnimation = (CheckBox) ((SettingsBinding)binding).cbAnimation;
                  if (cbAnimation != null) {
                    new PreferenceStore(a0());

                    // throw null raises a NullPointerException when the shared store has not been
                    // set.
                    SharedPreferences sharedPref = PreferenceStore.sharedPref;
                    if (sharedPref == null) {
                      b7.d_2.c0("sharedPref");
                      throw null;
                    }

                    cbAnimation.setChecked(sharedPref.getBoolean("animation", false));
                  }

                  // The checked listener is attached only after setChecked has loaded the stored
                  // value, so that load does not run the listener.
                  cbAnimation = (CheckBox) ((SettingsBinding)binding).cbAnimation;
                  if (cbAnimation != null) {
                    cbAnimation.setOnCheckedChangeListener(new CheckedListener(1, this));
                  }

                  rlAnimation = (RelativeLayout) ((SettingsBinding)binding).rlAnimation;
                  if (rlAnimation != null) {
                    rlAnimation.setOnClickListener(new ClickListener(this, 1));
                  }

                  // This listener is attached before setProgress loads the stored volume, so that
                  // load can reach it with fromUser false.
                  SeekBar seekBar1 = (SeekBar) ((SettingsBinding)binding).seekBar;
                  if (seekBar1 != null) {
                    seekBar1.setOnSeekBarChangeListener(new SeekBarListener(1, this));
                  }

                  seekBar1 = (SeekBar) ((SettingsBinding)binding).seekBar;
                  if (seekBar1 != null) {
                    new PreferenceStore(a0());

                    SharedPreferences sharedPref = PreferenceStore.sharedPref;
                    if (sharedPref == null) {
                      b7.d_2.c0("sharedPref");
                      throw null;
                    }
                    // Volume is 100 when nothing is stored.
                    seekBar1.setProgress(sharedPref.getInt("volume", 100));
                  }
                }
                return binding != null ? (RelativeLayout) ((SettingsBinding)binding).root : null;
              }
            }
          }
        }
      }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void R() {
    Y = true;
    // This is a no-op when M never set preferences. S registers again, so the listener is only
    // active between S and R.
    if (this.preferences != null) preferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void S() {
    Y = true;
    if (this.preferences != null) preferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only backgroundColor changes are handled; other keys and a null key are ignored.
    if (b7.d_2.e(key, "backgroundColor") && sharedPreferences != null) {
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
