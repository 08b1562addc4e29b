/*
 * Two calls: play a song by its uri, or stop the current one.
 */
package record;

/* The recorder widget's player, driven by the song list. */
public interface RecordCallback {
    void onPlayRecord(String uri);

    void onStopPlayer();
}
