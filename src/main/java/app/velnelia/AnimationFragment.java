/*
 * Fragment base with a public Animation field; its final onCreate only calls BaseFragment's, and
 * subclasses cannot override it.
 */
package app.velnelia;

import android.os.Bundle;
import android.view.animation.Animation;

import base.BaseFragment;

public class AnimationFragment extends BaseFragment {
    public Animation animation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
