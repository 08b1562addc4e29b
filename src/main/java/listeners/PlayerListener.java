/*
 * Two no-argument notifications, onIdle and onStopRequested, that implementers receive.
 */
package listeners;

/* The instrument screen's side of the song player: stop its animation when playback stops. */
public interface PlayerListener {
    void onIdle();

    void onStopRequested();
}
