/*
 * Routes a home screen tap by its kind. Kinds 0 and 1 swap a fresh fragment into the file viewer
 * container, and the other kinds start playback through PlayerHost with a song index.
 */
package r2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.velnelia.VelneliaFragment;
import app.velnelia.VelneliaFragment2;

import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;

import host.PlayerHost;

/* Home screen buttons: 0 the 7-pad screen, 1 the 16-key screen, 2 and 3 play song 1 and song 2. */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public HomeClickListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                show(new VelneliaFragment2());
                return;
            case 1:
                show(new VelneliaFragment());
                return;
            case 2:
                PlayerHost.play(activity, 0);
                return;
            // Every kind other than 0, 1 or 2 plays index 1, so 3 and unexpected values behave the
            // same.
            default:
                PlayerHost.play(activity, 1);
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held, and commit only queues the change
        // rather than running it at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_file_viewer, fragment).commit();
    }
}
