/*
 * Two callbacks reporting a tapped recording's outcome: started, or error.
 */
package listener;

/* Told whether the recording tapped in the saved-recordings list started playing or failed to. */
public interface PlayerListener {
    void onPlaybackStarted();

    void onPlaybackError();
}
