/*
 * One shared static slot, null-checked by callers before every use.
 */
package player;

import listener.PlaybackCallback;

/* The screen that follows the song player. */
public final class PlayerHolder {
    public static PlaybackCallback callback;

    private PlayerHolder() {
    }
}
