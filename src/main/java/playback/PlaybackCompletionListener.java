/*
 * Ends playback for a recorder widget. It clears the widget's playing flag and reads its player.
 * Then it tells the screen following the player, the song list and the service host, in that order
 * and each only when one is registered. The kind field picks the fragment class that the stored
 * fragment is cast to, so the two must match or the cast throws.
 */
package playback;

import android.media.MediaPlayer;

import base.BaseFragment;
import holder.RecordListHolder;
import listeners.PlayerListener;
import player.PlayerHolder;
import record.RecordListFragment;
import service.ServiceHost;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontal;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

/* A recorder widget's player reached the end: 1 the horizontal widget, 2 the vertical one. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final BaseFragment fragment;

    public PlaybackCompletionListener(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer player;
        // Any kind other than 1 takes the vertical branch, so 2 and every unexpected value are
        // treated alike.
        if (kind == 1) {
            VoiceRecordFragmentHorizontal horizontal = (VoiceRecordFragmentHorizontal) fragment;
            horizontal.isPlaying = false;
            player = horizontal.player;
        } else {
            VoiceRecordFragmentVertical vertical = (VoiceRecordFragmentVertical) fragment;
            vertical.isPlaying = false;
            player = vertical.mediaPlayer;
        }
        // The screen sees a player that is no longer playing and stops its spinning stop icon.
        if (PlayerHolder.callback != null) {
            PlayerHolder.callback.onPlayerChanged(player);
        }
        // The holder's listener is cast to RecordListFragment, so nothing else may be registered
        // in that slot.
        if (RecordListHolder.listener != null) {
            ((RecordListFragment) RecordListHolder.listener).onPlayerReleased();
        }
        PlayerListener listener = ServiceHost.listener;
        if (listener != null) {
            listener.onStopRequested();
        }
    }
}
