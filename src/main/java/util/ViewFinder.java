/*
 * Returns the first view with the given id under the root's children, in child order, or null when
 * none matches.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

/* Finds a view among the children of a binding's root, as generated view bindings do. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(View root, int id) {
        // A root that is not a ViewGroup yields null, and the root itself is never matched,
        // because only its children's subtrees are searched.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
