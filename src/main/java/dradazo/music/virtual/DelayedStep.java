/*
 * A Runnable whose action is chosen by kind. The owner it casts must match that kind: a
 * BeforeSplashScreen for 8, a VelneliaFragment for 9 and a VelneliaFragment2 otherwise. Kind 8
 * opens HomeActivity and finishes the splash. The others hide the fragment's progressCustom view
 * if it still has a binding.
 */
package dradazo.music.virtual;

import android.content.Intent;
import android.view.View;

import app.velnelia.VelneliaFragment;
import app.velnelia.VelneliaFragment2;

/*
 * The app's delayed steps: 8 leaves the splash for the home screen; 9 and 10 hide the loading
 * bar of the 16-key and the 7-pad screen once their sounds have had time to load.
 */
public final class DelayedStep implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedStep(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                BeforeSplashScreen splash = (BeforeSplashScreen) owner;
                splash.startActivity(new Intent(splash, HomeActivity.class));
                // Finishing right after the start removes the splash from the back stack, so Back
                // does not return to it.
                splash.finish();
                return;
            }
            case 9: {
                VelneliaFragment fragment = (VelneliaFragment) owner;
                // A null binding means there are no views to hide, and the step does nothing.
                if (fragment.binding != null) {
                    fragment.binding.progressCustom.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                // Every kind other than 8 and 9 lands here, and a mismatched owner throws
                // ClassCastException.
                VelneliaFragment2 fragment = (VelneliaFragment2) owner;
                if (fragment.binding != null) {
                    fragment.binding.progressCustom.setVisibility(View.GONE);
                }
            }
        }
    }
}
