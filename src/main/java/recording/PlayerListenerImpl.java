/*
 * Binds one tapped recording to the list that showed it. The widget's start and error reports
 * become a message carrying the recording's title.
 */
package recording;

import listener.PlayerListener;
import sound.recorder.widget.db.AudioRecord;
import dradazo.music.virtual.R;

/* Tells the user whether the recording tapped in the list plays. */
public final class PlayerListenerImpl implements PlayerListener {
    public final FileListFragment fragment;
    public final AudioRecord record;

    public PlayerListenerImpl(FileListFragment fragment, AudioRecord record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onPlaybackStarted() {
        // The message appears only while the list still has a context, since showMessage drops it
        // otherwise.
        fragment.showMessage(R.string.records_playing, record.title);
    }

    @Override
    public void onPlaybackError() {
        fragment.showMessage(R.string.records_play_failed, record.title);
    }
}
