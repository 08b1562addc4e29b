/*
 * Static home for the screen that shows fragments, the current playlist and the one shared
 * MediaPlayer. play looks up a MusicItem by index, parses its uri and swaps in a new player for
 * it. Every caller shares these fields, with no instances.
 */
package host;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.ArrayList;

import cb.MusicItem;
import listener.ActivityListener;
import listener.FragmentListener;

/* Holds the screen that shows fragments, and the app's playlist with a player for its songs. */
public final class PlayerHost {
    public static FragmentListener fragmentListener;
    /**
     * Starts as an empty list, and setPlaylist replaces it by reference with whatever list is
     * passed.
     */
    public static ArrayList<MusicItem> playlist = new ArrayList<>();
    /**
     * The player in use. It is null before the first play, and again after a play whose create
     * failed.
     */
    public static MediaPlayer player;

    private PlayerHost() {
    }

    /** The activity hands its playlist on; it is reached again through activityhost.ActivityHost. */
    public static void setPlaylist(ActivityListener activity, ArrayList<MusicItem> items) {
        playlist = items;
    }

    /** Plays song number index of the playlist from its start, replacing the song playing. */
    public static void play(Context context, int index) {
        if (player != null) {
            // The previous player is released before the new one is created, so only one holds
            // media resources at a time.
            player.release();
        }
        // index must be within 0..size-1 or get throws. MediaPlayer.create prepares synchronously
        // and returns null when it cannot, and then nothing starts.
        player = MediaPlayer.create(context, Uri.parse(playlist.get(index).uri));
        if (player != null) {
            player.start();
        }
    }
}
