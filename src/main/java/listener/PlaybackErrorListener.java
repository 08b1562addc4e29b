/*
 * One-method callback for reacting when playback cannot start.
 */
package listener;

/* Told when a song or recording fails to start. */
public interface PlaybackErrorListener {
    void onPlaybackFailed();
}
