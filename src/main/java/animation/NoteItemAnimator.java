/*
 * Keeps DefaultItemAnimator's add and remove fades. With change animations off, notifyItemChanged
 * rebinds the same holder instead of fading in a copy.
 */
package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/* Fades notes in and out; an edited note is redrawn in place instead of cross-faded. */
public class NoteItemAnimator extends DefaultItemAnimator {

    public NoteItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
