/*
 * Holds references to one screen layout's views: the roots, a row of image buttons, two fragment
 * containers, a stop icon and a progress layout. Nothing here looks views up. The caller passes
 * every view to the constructor, and the fields stay public and reassignable.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentContainerView;

/* Views of layout activity_velnelia_pacik. */
public final class FragmentLessonBinding {
    /**
     * The binding's own root. rootLayout is a separate RelativeLayout field, passed in on its own.
     */
    public RelativeLayout root;
    public ImageView button1;
    public ImageButton button1b;
    public ImageView button2;
    public ImageButton button2b;
    public ImageView button3;
    public ImageView button4;
    public ImageView button5;
    /**
     * fileContainer and recordView are FragmentContainerViews, so other fragments are shown inside
     * this screen through them.
     */
    public FragmentContainerView fileContainer;
    public ImageView stopIcon;
    public RelativeLayout rootLayout;
    public LinearLayout progressCustom;
    public FragmentContainerView recordView;
    public LinearLayout xx;

    /**
     * Stores only the references it is given, with no lookup. Arguments must follow the field
     * order, because several parameters share a type and a swap would still compile.
     */
    public FragmentLessonBinding(RelativeLayout root, ImageView button1, ImageButton button1b, ImageView button2, ImageButton button2b, ImageView button3, ImageView button4, ImageView button5, FragmentContainerView fileContainer, ImageView stopIcon, RelativeLayout rootLayout, LinearLayout progressCustom, FragmentContainerView recordView, LinearLayout xx) {
        this.root = root;
        this.button1 = button1;
        this.button1b = button1b;
        this.button2 = button2;
        this.button2b = button2b;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.fileContainer = fileContainer;
        this.stopIcon = stopIcon;
        this.rootLayout = rootLayout;
        this.progressCustom = progressCustom;
        this.recordView = recordView;
        this.xx = xx;
    }
}
