/*
 * Holds references to four splash-screen views, passed in once through the constructor; the fields
 * are public and non-final, so any holder of the object can replace them.
 */
package v8;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

/* Views of layout activity_splash_sdk. */
public final class SplashBinding {
    public RelativeLayout root;
    public LottieAnimationView animationView1;
    public RelativeLayout rootLayout;
    public TextView tvTitle;

    public SplashBinding(RelativeLayout root, LottieAnimationView animationView1, RelativeLayout rootLayout, TextView tvTitle) {
        this.root = root;
        this.animationView1 = animationView1;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }
}
