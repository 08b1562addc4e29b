/*
 * Does one of two jobs for VoiceRecordFragmentHorizontal, chosen by the id fixed at construction.
 * With id 0 it builds a new MediaPlayer for the URI text in value, applies the fragment's volume
 * and starts asynchronous preparation. PlaybackPreparedListener then starts the player, and
 * failures are reported to the registered player and error listeners. Any other id writes value
 * into the timer view, but only while the fragment is recording.
 */
package recording;

import android.media.MediaPlayer;
import android.net.Uri;

import databinding.WidgetRecordVerticalBinding;

import listener.PlaybackErrorListener;
import listener.PlayerListener;

import playback.PlaybackCompletionListener;

import playerstate.PlayerListenerHost;

import service.ServiceHost;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontal;

// Case 0 plays the file at the given path, otherwise the value is shown as the recording duration
public final class HorizontalPlaybackRunnable implements Runnable {
    public final int actionId;
    public final VoiceRecordFragmentHorizontal fragment;
    /**
     * For id 0, a URI string to play. For other ids, text placed as-is in the timer view.
     */
    public final String value;

    public HorizontalPlaybackRunnable(VoiceRecordFragmentHorizontal fragment, String value, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        String value = this.value;
        VoiceRecordFragmentHorizontal fragment = this.fragment;
        switch (actionId) {
            case 0:
                {
                    try {
                        MediaPlayer player = new MediaPlayer();
                        // The new player is stored on the fragment before setup because
                        // PlaybackPreparedListener starts whatever fragment.player holds once
                        // preparation ends.
                        fragment.player = player;
                        // setDataSource throws when the source cannot be opened, which sends
                        // control to the catch before any flag is set.
                        player.setDataSource(fragment.requireActivity(), Uri.parse(value));
                        Number number = fragment.volume;
                        if (number != null) {
                            // One volume is used for both left and right channels; with a null
                            // volume the player keeps its default level.
                            float floatValue = number.floatValue();
                            Float volume = fragment.volume;
                            player.setVolume(floatValue, volume.floatValue());
                        }
                        // The prepared listener is attached before prepareAsync so the ready
                        // callback has a receiver. Type 0 picks the horizontal branch of
                        // PlaybackPreparedListener.
                        player.setOnPreparedListener(new PlaybackPreparedListener(fragment, 0));
                        MediaPlayer currentPlayer = fragment.player;
                        if (currentPlayer != null) {
                            // prepareAsync returns at once, and playback starts later in
                            // onPrepared, not here.
                            currentPlayer.prepareAsync();
                        }
                        player.setOnCompletionListener(new PlaybackCompletionListener(1, fragment));
                        // Both flags are set as soon as preparation is requested, before the
                        // player has actually started.
                        fragment.isPlaying = true;
                        fragment.isPlayerActive = true;
                    } catch (Exception e) {
                        try {
                            // On failure, the player listener and the error listener are told,
                            // isPlaying is cleared and the message is shown; isPlayerActive is
                            // left as it was.
                            PlayerListener playerListener = PlayerListenerHost.playerListener;
                            if (playerListener != null) {
                                ((PlayerListenerImpl) playerListener).onPlaybackError();
                            }
                            PlaybackErrorListener errorListener = ServiceHost.errorListener;
                            if (errorListener != null) {
                                errorListener.onPlaybackFailed();
                            }
                            fragment.isPlaying = false;
                            fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                        } catch (Exception e2) {
                            // A second exception raised while reporting the first is only logged,
                            // so case 0 lets no exception escape.
                            fragment.logError(e2.getMessage());
                        }
                    }
                    return;
                }
            default:
                {
                    // A runnable that arrives after recording has ended leaves the timer view
                    // unchanged.
                    if (fragment.isRecording) {
                        WidgetRecordVerticalBinding binding = fragment.binding;
                        binding.timerView.setText(value);
                    }
                    return;
                }
        }
    }
}
