/*
 * Holds references to the settings sheet's views, passed once through the constructor into public,
 * non-final fields: the colour swatch, the animation checkbox and its row, the background row and
 * the seek bar, so the sheet's code can reach them without searching the layout.
 */
package z7;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/* Views of layout bottom_sheet_setting. */
public final class SettingsBinding {
    public RelativeLayout root;
    public ImageView btnColor;
    public CheckBox cbAnimation;
    public RelativeLayout layoutBackground;
    public RelativeLayout rlAnimation;
    public SeekBar seekBar;

    public SettingsBinding(RelativeLayout root, ImageView btnColor, CheckBox cbAnimation, RelativeLayout layoutBackground, RelativeLayout rlAnimation, SeekBar seekBar) {
        this.root = root;
        this.btnColor = btnColor;
        this.cbAnimation = cbAnimation;
        this.layoutBackground = layoutBackground;
        this.rlAnimation = rlAnimation;
        this.seekBar = seekBar;
    }
}
