/*
 * Holds references to the main layout's views: the root, a banner frame, two image buttons, two
 * button rows and the file-viewer container. The caller passes every view into the constructor,
 * and nothing is looked up here.
 */
package j;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentContainerView;

/* Views of layout activity_main. */
public final class LayoutBinding {
    public RelativeLayout root;
    public FrameLayout bannerID;
    public ImageButton btn1;
    public ImageButton btn2;
    public LinearLayout btnVelnelia;
    public LinearLayout btnVelneliaPacik;
    public FragmentContainerView fragment_file_viewer;

    /**
     * Assigns the view references given in argument order to the public fields. Several parameters
     * share a type, so their order must match the fields.
     */
    public LayoutBinding(RelativeLayout root, FrameLayout bannerID, ImageButton btn1, ImageButton btn2, LinearLayout btnVelnelia, LinearLayout btnVelneliaPacik, FragmentContainerView fragment_file_viewer, int classId) {
        this.root = root;
        this.bannerID = bannerID;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btnVelnelia = btnVelnelia;
        this.btnVelneliaPacik = btnVelneliaPacik;
        this.fragment_file_viewer = fragment_file_viewer;
    }
}
