/*
 * Removes a stop image from the layout when an animation ends. The type chosen at construction
 * decides which fragment class and binding field are used. Start and repeat events do nothing
 * beyond the argument check.
 */
package app.velnelia;

import android.view.View;
import android.view.animation.Animation;

import databinding.FragmentLessonBinding;
import databinding.FragmentMainBinding;
import util.Checks;

/* Hides the fragment's overlay image once its animation has finished. */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final AnimationFragment owner;
    /**
     * 0 selects VelneliaFragment and its ivStop view; any other value selects VelneliaFragment2
     * and its stopIcon view.
     */
    public final int type;

    public AnimationEndListener(AnimationFragment animationFragment, int i) {
        this.type = i;
        this.owner = animationFragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.type;
        AnimationFragment animationFragment = this.owner;
        // Type 0 expects a VelneliaFragment and any other type a VelneliaFragment2. A mismatch
        // throws ClassCastException on the cast.
        switch (i) {
            case 0:
                Checks.checkParameterNotNull(animation, "animation");
                FragmentMainBinding binding = ((VelneliaFragment) animationFragment).binding;
                if (binding != null) {
                    // GONE rather than INVISIBLE, so the image also stops taking up layout space.
                    binding.ivStop.setVisibility(View.GONE);
                    return;
                } else {
                    // If throwUninitialized returns normally, throw null raises a
                    // NullPointerException, so a missing binding never passes silently.
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            default:
                Checks.checkParameterNotNull(animation, "animation");
                FragmentLessonBinding binding2 = ((VelneliaFragment2) animationFragment).binding;
                if (binding2 != null) {
                    // Same effect as case 0, applied to the lesson binding's stopIcon.
                    binding2.stopIcon.setVisibility(View.GONE);
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
        }
    }

    /**
     * Repeats need no action; only the end event changes the view.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.type) {
            case 0:
                Checks.checkParameterNotNull(animation, "animation");
                return;
            default:
                Checks.checkParameterNotNull(animation, "animation");
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
                Checks.checkParameterNotNull(animation, "animation");
                return;
            default:
                Checks.checkParameterNotNull(animation, "animation");
                return;
        }
    }
}
