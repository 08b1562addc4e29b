/*
 * Starts playback when a MediaPlayer finishes preparing, for either recording fragment, chosen by
 * the type id fixed at construction: 0 for VoiceRecordFragmentHorizontal, any other value for
 * VoiceRecordFragmentVertical. Each branch starts the player currently held in the fragment's
 * field. It then hands that player to PlayerHolder's callback and tells the player listener that
 * playback has begun. The horizontal and vertical playback runnables attach this listener just
 * before calling prepareAsync.
 */
package recording;

import android.media.MediaPlayer;

import base.BaseFragment;

import listener.PlaybackCallback;
import listener.PlayerListener;

import player.PlayerHolder;

import playerstate.PlayerListenerHost;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontal;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

// Starts playback once prepared; case 0 is the horizontal fragment, otherwise the vertical one
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Must match the fragment's real class. A horizontal fragment with a nonzero type, or a
     * vertical one with type 0, makes the cast throw ClassCastException, and onPrepared has no
     * catch.
     */
    public final int fragmentType;
    public final BaseFragment fragment;

    public PlaybackPreparedListener(BaseFragment fragment, int fragmentType) {
        this.fragmentType = fragmentType;
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int fragmentType = this.fragmentType;
        BaseFragment fragment = this.fragment;
        switch (fragmentType) {
            case 0:
                {
                    VoiceRecordFragmentHorizontal horizontal = (VoiceRecordFragmentHorizontal) fragment;
                    MediaPlayer player = horizontal.player;
                    if (player != null) {
                        // The player started is whatever the fragment field holds now. When the
                        // field is null nothing starts, but the callback and listener below are
                        // still notified.
                        player.start();
                    }
                    MediaPlayer startedPlayer = horizontal.player;
                    PlaybackCallback playbackCallback = PlayerHolder.callback;
                    if (playbackCallback != null) {
                        // onPlayerChanged receives that same field value, which may be null.
                        playbackCallback.onPlayerChanged(startedPlayer);
                    }
                    // The player listener is cast to PlayerListenerImpl, so any other
                    // implementation throws ClassCastException here.
                    PlayerListener playerListener = PlayerListenerHost.playerListener;
                    if (playerListener != null) {
                        ((PlayerListenerImpl) playerListener).onPlaybackStarted();
                    }
                    return;
                }
            // Any nonzero type takes this branch, which reads mediaPlayer instead of player.
            default:
                {
                    VoiceRecordFragmentVertical vertical = (VoiceRecordFragmentVertical) fragment;
                    MediaPlayer player = vertical.mediaPlayer;
                    if (player != null) {
                        player.start();
                    }
                    MediaPlayer startedPlayer = vertical.mediaPlayer;
                    PlaybackCallback playbackCallback = PlayerHolder.callback;
                    if (playbackCallback != null) {
                        playbackCallback.onPlayerChanged(startedPlayer);
                    }
                    PlayerListener playerListener = PlayerListenerHost.playerListener;
                    if (playerListener != null) {
                        ((PlayerListenerImpl) playerListener).onPlaybackStarted();
                    }
                    return;
                }
        }
    }
}
