/*
 * Reads all saved recordings from the Room database on a background thread and hands the rows to
 * the main thread. There they fill a RecyclerView, with a label for the empty case. Rows pass
 * their clicks to ClickHandler. play registers a PlayerListenerImpl for the tapped record and then
 * asks the widget held in PlayerSingleton to play its file. That listener turns the widget's
 * reports into messages via showMessage.
 */
package recording;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.List;

import activityhost.ActivityHost;
import app.velnelia.ClickHandler;
import base.BaseFragment;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import player.PlayerSingleton;
import playerstate.PlayerListenerHost;
import record.RecordCallback;
import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.db.AudioRecord;

/*
 * The saved recordings, newest first, shown in the screen's file viewer by the recorder widget's
 * list button. A tap (ClickHandler kind 3) plays the recording through the recorder widget.
 */
public final class FileListFragment extends BaseFragment {
    /** Told which recording the user tapped. */
    public interface RecordClickListener {
        void onRecordClicked(AudioRecord record);
    }

    /**
     * A method reference bound to this fragment, so whoever holds the listener also keeps the
     * fragment reachable.
     */
    public RecordClickListener listener = this::play;
    /**
     * Backing rows for the adapter, replaced wholesale on the main thread by showRecords.
     */
    private final ArrayList<AudioRecord> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        emptyView = view.findViewById(R.id.recordListEmpty);
        RecyclerView list = view.findViewById(R.id.recordList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Room refuses queries on the main thread, so the rows are read on a thread of their own.
        Context context = requireContext().getApplicationContext();
        // A new database instance is built, queried and closed for each load.
        new Thread(() -> {
            AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "audioRecords").build();
            List<AudioRecord> rows = db.audioRecordDao().getAll();
            db.close();
            // The post back to the main looper is needed because the adapter and the views may
            // only be touched on that thread.
            new Handler(Looper.getMainLooper()).post(() -> showRecords(rows));
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the slot only while it still holds this fragment's listener, so a list that
        // registered later keeps its own.
        if (PlayerListenerHost.playerListener instanceof PlayerListenerImpl
                && ((PlayerListenerImpl) PlayerListenerHost.playerListener).fragment == this) {
            PlayerListenerHost.playerListener = null;
        }
    }

    private void showRecords(List<AudioRecord> rows) {
        records.clear();
        records.addAll(rows);
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            // Zero rows shows the label; any row hides it.
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Plays the recording through the recorder widget, which reports back via PlayerListenerImpl. */
    private void play(AudioRecord record) {
        // If the controller is unset or is not a RecordCallback, the tap does nothing and no
        // listener is registered.
        if (PlayerSingleton.controller instanceof RecordCallback) {
            // Set before onPlayRecord so it is in place when the widget reports back; it replaces
            // the listener left by any earlier tap.
            PlayerListenerHost.playerListener = new PlayerListenerImpl(this, record);
            ((RecordCallback) PlayerSingleton.controller).onPlayRecord(record.filePath);
        }
    }

    /** Shows a message about a recording, while this list is on screen. */
    public void showMessage(int resId, String title) {
        // Once the fragment is detached, the context is null and the message is dropped.
        if (getContext() != null) {
            showInfoMessage(getContext(), getString(resId, title));
        }
    }

    /** Closes the list (Back) and shows the banner again. */
    public void closeList() {
        // The removal is only queued by commit. The banner comes back only when the activity host
        // holds a HomeActivity.
        getParentFragmentManager().beginTransaction().remove(this).commit();
        if (ActivityHost.activityListener instanceof HomeActivity) {
            ((HomeActivity) ActivityHost.activityListener).binding.bannerID.setVisibility(View.VISIBLE);
        }
    }

    private final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioRecord record = records.get(position);
            ((TextView) holder.itemView.findViewById(R.id.recordTitle)).setText(record.title);
            ((TextView) holder.itemView.findViewById(R.id.recordDuration)).setText(record.duration);
            // A fresh click handler on every bind ties the row to the record now at this position,
            // so a recycled row never keeps an older record.
            holder.itemView.setOnClickListener(new ClickHandler(FileListFragment.this, 3, record));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
