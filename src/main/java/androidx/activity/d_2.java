package androidx.activity;

import android.content.Intent;
import android.view.View;

import app.velnelia.VelneliaFragment;
import app.velnelia.VelneliaFragment2;

import dradazo.music.virtual.BeforeSplashScreen;
import dradazo.music.virtual.HomeActivity;

/*
 * The app's delayed steps: 8 leaves the splash for the home screen; 9 and 10 hide the loading
 * bar of the 16-key and the 7-pad screen once their sounds have had time to load.
 */
public final class d_2 implements Runnable {
    public final int classId;
    public final Object captured;

    public d_2(int classId, Object captured) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override
    public void run() {
        switch (classId) {
            case 8: {
                BeforeSplashScreen splash = (BeforeSplashScreen) captured;
                splash.startActivity(new Intent(splash, HomeActivity.class));
                splash.finish();
                return;
            }
            case 9: {
                VelneliaFragment fragment = (VelneliaFragment) captured;
                if (fragment.binding != null) {
                    fragment.binding.progressCustom.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                VelneliaFragment2 fragment = (VelneliaFragment2) captured;
                if (fragment.binding != null) {
                    fragment.binding.progressCustom.setVisibility(View.GONE);
                }
            }
        }
    }
}
