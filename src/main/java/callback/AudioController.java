/*
 * One-method callback through which implementers learn that a song's playback ended.
 */
package callback;

/* The recorder widget's player: told when its song stopped playing. */
public interface AudioController {
    void onPlaybackComplete();
}
