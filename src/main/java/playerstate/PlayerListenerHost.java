/*
 * One static slot; the list clears it on destroy only while it still holds that list's listener.
 */
package playerstate;

import listener.PlayerListener;

/* The saved-recordings list waiting for its tapped recording to play; set by recording.FileListFragment. */
public final class PlayerListenerHost {
    public static PlayerListener playerListener;

    private PlayerListenerHost() {
    }
}
