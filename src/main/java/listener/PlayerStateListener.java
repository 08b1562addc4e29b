/*
 * Implementers receive one string through playOnUiThread and another through onRefresh.
 */
package listener;

/* The recorder widget's timer and list updates. */
public interface PlayerStateListener {
    void playOnUiThread(String text);

    void onRefresh(String data);
}
