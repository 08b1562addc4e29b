/*
 * Screens implement this to mirror the song player. refresh defaults to doing nothing, so only
 * onPlayerChanged must be written.
 */
package listener;

import android.media.MediaPlayer;

/* Told when the song player starts, pauses or goes away (null), so the screen can follow it. */
public interface PlaybackCallback {
    void onPlayerChanged(MediaPlayer player);

    /** Asks the screen to show the player's state again; the screens follow onPlayerChanged only. */
    default void refresh() {
    }
}
