/*
 * Holds references to another screen layout's views: sixteen buttons, a file-viewer container, a
 * stop icon, layout groups and a progress layout. It has no constructor or lookup. Every field
 * stays null until the code that builds the binding assigns it.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;

/* Views of layout activity_velnelia. */
public final class FragmentMainBinding {
    public RelativeLayout rootView;
    /**
     * btn1 to btn16 are sixteen separate AppCompatButton fields, one per button, numbered in
     * order.
     */
    public AppCompatButton btn1;
    public AppCompatButton btn2;
    public AppCompatButton btn3;
    public AppCompatButton btn4;
    public AppCompatButton btn5;
    public AppCompatButton btn6;
    public AppCompatButton btn7;
    public AppCompatButton btn8;
    public AppCompatButton btn9;
    public AppCompatButton btn10;
    public AppCompatButton btn11;
    public AppCompatButton btn12;
    public AppCompatButton btn13;
    public AppCompatButton btn14;
    public AppCompatButton btn15;
    public AppCompatButton btn16;
    /**
     * A FragmentContainerView, so a fragment can be placed in this screen through it.
     */
    public FragmentContainerView fragmentFileViewer;
    public ImageView ivStop;
    public RelativeLayout mainLayout;
    public LinearLayout llc;
    public LinearLayout progressCustom;
    public FragmentContainerView recordView;
}
