/*
 * Implemented by the screen that can take a fragment and show it.
 */
package listener;

import androidx.fragment.app.Fragment;

/* Shows a fragment in the current screen's file viewer. */
public interface FragmentListener {
    void showFragment(Fragment fragment);
}
