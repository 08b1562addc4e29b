/*
 * handleTap flips the player between pause and start, but only while repeatedTap is true; with it
 * false a tap is ignored.
 */
package playback;

import android.media.MediaPlayer;

/* Double-tap on a pad: a second release within 300 ms pauses or resumes the player. */
public final class PlaybackController {
    public final MediaPlayer player;
    public long lastTouchUpTime;
    public boolean repeatedTap;

    public PlaybackController(MediaPlayer player) {
        this.player = player;
    }

    public void handleTap() {
        if (!repeatedTap) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }
}
