/*
 * Lists the playlist titles and sends a tapped song's uri to the widget's callback; the Stop
 * button shows only while isPlaying is true. While its view exists, the list registers itself in
 * RecordListHolder and ServiceHost, so the widget and the service can tell it that playback ended
 * or failed. It unregisters only if it is still the one registered. Without a callback, taps do
 * nothing and Stop just hides itself.
 */
package record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import cb.MusicItem;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import holder.RecordListHolder;
import host.PlayerHost;
import listener.PlaybackErrorListener;
import service.ServiceHost;

/* The song list opened by the recorder widget: a tap plays the song through the widget, Stop stops it. */
public final class RecordListFragment extends Fragment implements PlaybackErrorListener {
    /**
     * Whether a song plays, as this list last learned it; drives the Stop button's visibility.
     */
    public boolean isPlaying;
    public RecordCallback callback;
    public View stopButton;

    /** Used only when the system re-creates the list; it then has no widget to play through. */
    public RecordListFragment() {
    }

    public RecordListFragment(boolean isPlaying, RecordCallback callback) {
        this.isPlaying = isPlaying;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        ArrayList<String> titles = new ArrayList<>();
        // Titles are read once, when the view is built. A tap's position later indexes
        // PlayerHost.playlist, so both must still have the same order.
        for (MusicItem item : PlayerHost.playlist) {
            titles.add(item.title);
        }
        ListView songList = view.findViewById(R.id.songList);
        songList.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.item_song, titles));
        songList.setOnItemClickListener((parent, item, position, id) -> {
            if (callback != null) {
                callback.onPlayRecord(PlayerHost.playlist.get(position).uri);
                // Stop appears at once, before the player confirms the start; onPlaybackFailed
                // hides it again when it is called.
                showPlaying(true);
            }
        });
        stopButton = view.findViewById(R.id.stopSongBtn);
        stopButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onStopPlayer();
            }
            showPlaying(false);
        });
        // Restores the state the widget passed in, so Stop stays visible when the list is reopened
        // mid-song.
        showPlaying(isPlaying);
        RecordListHolder.listener = this;
        ServiceHost.errorListener = this;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only its own registration, so a newer list that has already taken the slot is
        // left in place.
        if (RecordListHolder.listener == this) {
            RecordListHolder.listener = null;
        }
        if (ServiceHost.errorListener == this) {
            ServiceHost.errorListener = null;
        }
        // With the button dropped, a later showPlaying only updates the flag.
        stopButton = null;
    }

    /** The widget released its player: nothing plays any more. */
    public void onPlayerReleased() {
        showPlaying(false);
    }

    /** A song failed to start: nothing plays. */
    @Override
    public void onPlaybackFailed() {
        showPlaying(false);
    }

    /** Closes the list (Back) and shows the banner again; a playing song goes on. */
    public void closePlayer() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).binding.bannerID.setVisibility(View.VISIBLE);
        }
    }

    private void showPlaying(boolean playing) {
        isPlaying = playing;
        if (stopButton != null) {
            stopButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }
}
