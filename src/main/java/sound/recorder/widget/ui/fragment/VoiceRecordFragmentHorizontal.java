/*
 * Runs a recorder widget. A MediaRecorder writes microphone audio into the external cache dir,
 * while a RecordingTimer and a 60 ms amplitude poll drive the timer text and the waveform. A
 * MediaPlayer plays what the song list or the saved-recordings list hands it. Button taps go to
 * HorizontalClickListener by kind, and playback start and timer text are posted as
 * HorizontalPlaybackRunnable kinds 0 and 1. Player state is shared through static hosts, each told
 * when the player goes, and onPause and onDestroy release the player and the recorder.
 */
package sound.recorder.widget.ui.fragment;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.room.Room;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import activityhost.ActivityHost;
import app.note.NoteCallback;
import base.BaseFragment;
import callback.AudioController;
import databinding.WidgetRecordVerticalBinding;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import holder.RecordListHolder;
import host.PlayerHost;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import listener.PlayerStateListener;
import player.PlayerHolder;
import player.PlayerSingleton;
import prefs.PreferenceStore;
import record.RecordCallback;
import record.RecordListFragment;
import recording.HorizontalClickListener;
import recording.HorizontalPermissionCallback;
import recording.HorizontalPlaybackRunnable;
import recording.SaveRecordingAction;
import service.ServiceHost;
import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.tools.RecorderWaveformView;
import sound.recorder.widget.tools.RecordingTimer;

/**
 * The recorder widget laid out in a row (7-pad screen): the Java twin of VoiceRecordFragmentVertical,
 * driven by the Horizontal* helpers.
 */
public final class VoiceRecordFragmentHorizontal extends BaseFragment implements NoteCallback, RecordCallback,
        PlayerStateListener, SharedPreferences.OnSharedPreferenceChangeListener, AudioController {
    /**
     * Replaced by every startRecording, so each recording counts from zero; onSaveRecord reads it
     * for the stored length.
     */
    public RecordingTimer timer;
    /**
     * Bound to the looper of the thread running onViewCreated; it schedules the amplitude poll.
     */
    public Handler handler;
    public WidgetRecordVerticalBinding binding;
    public MediaPlayer player;
    /**
     * Cleared by PlaybackCompletionListener and by every release or stop; passed to the song list
     * so that its Stop button matches.
     */
    public boolean isPlaying;
    /**
     * Volume changes reach the player only while this is true; stop and release clear it.
     */
    public boolean isPlayerActive;
    public Float volume;
    public Boolean showNote;
    public final long amplitudePollDelayMs = 60L;
    public final ActivityResultLauncher<String> activityLauncher;
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * isRecording gates stopRecording and the amplitude poll; isPaused keeps the poll from
     * rescheduling itself.
     */
    public boolean isRecording;
    public boolean isPaused;
    public MediaRecorder recorder;

    /**
     * Launchers are registered during construction because registerForActivityResult throws once
     * the fragment is past its created state.
     */
    public VoiceRecordFragmentHorizontal() {
        // 0: record permission (grant starts recording), 1: only reports a denial, 2: audio-read
        // permission (grant opens the song list).
        activityLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HorizontalPermissionCallback(this, 0));
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HorizontalPermissionCallback(this, 1));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HorizontalPermissionCallback(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_record_horizontal, container, false);
        // The horizontal layout is bound into the vertical binding class, so every id it needs
        // must exist in widget_record_horizontal.
        binding = new WidgetRecordVerticalBinding(
                (CardView) view,
                (RelativeLayout) find(view, R.id.coverBtn),
                (ImageView) find(view, R.id.deleteBtn),
                (ImageView) find(view, R.id.doneBtn),
                (ImageView) find(view, R.id.listBtn),
                (LinearLayout) find(view, R.id.llRecordBackground),
                (RelativeLayout) find(view, R.id.noteBtn),
                (RecorderWaveformView) find(view, R.id.playerView),
                (ImageView) find(view, R.id.recordBtn),
                (TextView) find(view, R.id.recordText),
                (RelativeLayout) find(view, R.id.rlRecord),
                (ImageView) find(view, R.id.settingBtn),
                (ImageView) find(view, R.id.songBtn),
                (TextView) find(view, R.id.timerView));
        return view;
    }

    /**
     * Throws instead of returning null and names the missing id, so a bad layout fails at
     * inflation rather than on first use.
     */
    private static View find(View view, int id) {
        View found = view.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (prefs != null) {
            // Unregistered on pause and registered again in onResume, so volume changes apply only
            // while the widget is showing.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        // Every pause releases the player and any running recording. onResume registers the
        // preference listener again but restarts neither.
        release();
    }

    /** Releases the player (telling the screen, the song list and the service) and a running recorder. */
    private void release() {
        if (player != null) {
            // The player is released before the listeners hear of it, and they are given null.
            player.release();
            player = null;
            isPlaying = false;
            isPlayerActive = false;
            if (PlayerHolder.callback != null) {
                PlayerHolder.callback.onPlayerChanged(null);
            }
            if (RecordListHolder.listener != null) {
                ((RecordListFragment) RecordListHolder.listener).onPlayerReleased();
            }
            if (ServiceHost.listener != null) {
                ServiceHost.listener.onStopRequested();
            }
        }
        // The recorder is released without stop, and resetRecordingUi then returns the buttons and
        // the timer text to idle.
        if (isRecording && recorder != null) {
            recorder.release();
            isRecording = false;
            isPaused = false;
            recorder = null;
            resetRecordingUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When either is null, all setup is skipped, including every button listener.
        if (w() == null || getContext() == null) {
            return;
        }
        prefs = new PreferenceStore(requireActivity()).getPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
        showNote = prefs.getBoolean("showNote", false);
        // From here the saved-recordings list reaches this widget through PlayerSingleton; the
        // last widget created wins.
        PlayerSingleton.controller = this;
        String backgroundColor = prefs.getString("llRecordBackground", "#FFF9AA");
        // Color.parseColor throws on a malformed stored value.
        ViewCompat.setBackgroundTintList(binding.llRecordBackground, ColorStateList.valueOf(Color.parseColor(backgroundColor)));
        volume = volumeOf(prefs.getInt("volume", 100));
        setupViews();

        binding.noteBtn.setVisibility(showNote ? View.VISIBLE : View.GONE);
        handler = new Handler(Looper.myLooper());

        // Every button gets the same listener class with its own kind number, which selects the
        // action.
        binding.rlRecord.setOnClickListener(new HorizontalClickListener(this, 0));
        binding.doneBtn.setOnClickListener(new HorizontalClickListener(this, 1));
        binding.listBtn.setOnClickListener(new HorizontalClickListener(this, 2));
        binding.deleteBtn.setOnClickListener(new HorizontalClickListener(this, 3));
        binding.songBtn.setOnClickListener(new HorizontalClickListener(this, 4));
        boolean showSong = prefs.getBoolean("showSong", false);
        // showSong decides which of the two buttons shows: true shows the cover button, false the
        // song button.
        binding.coverBtn.setVisibility(showSong ? View.VISIBLE : View.GONE);
        binding.songBtn.setVisibility(showSong ? View.GONE : View.VISIBLE);
        binding.coverBtn.setOnClickListener(new HorizontalClickListener(this, 5));
        // Delete stays disabled until startRecording makes it clickable.
        binding.deleteBtn.setClickable(false);
        binding.settingBtn.setOnClickListener(new HorizontalClickListener(this, 6));
        binding.noteBtn.setOnClickListener(new HorizontalClickListener(this, 7));
    }

    /** The 0..100 volume setting on VoiceRecordFragmentVertical's curve 1 - log100(100 - v), at most 1 (full). */
    static float volumeOf(int setting) {
        // Setting 0 gives 1 - 1 = 0, 90 gives 1 - 0.5 = 0.5, and 99 gives 1 - 0 = 1. At 100,
        // log(0) is negative infinity, the result becomes positive infinity, and min caps it at 1.
        return Math.min(1f, (float) (1 - Math.log(100 - setting) / Math.log(100)));
    }

    /**
     * Returns the widget to idle after a stop, cancel or release, and cancels the ticker so ticks
     * stop updating the text.
     */
    public void resetRecordingUi() {
        binding.recordBtn.setImageResource(R.drawable.transparant_bg);
        binding.recordText.setText(requireActivity().getString(R.string.record));
        binding.recordText.setVisibility(View.VISIBLE);
        binding.listBtn.setVisibility(View.VISIBLE);
        binding.doneBtn.setVisibility(View.GONE);
        binding.deleteBtn.setClickable(false);
        binding.deleteBtn.setVisibility(View.GONE);
        binding.playerView.clear();
        // Cancelling keeps the old count, but the next recording builds a new RecordingTimer, so
        // it still starts from zero.
        try {
            timer.ticker.cancel();
            timer.ticker.purge();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage(w(), String.valueOf(e.getMessage()));
        }
        binding.timerView.setText("00:00.00");
    }

    /** Song and cover buttons: asks for the audio-read permission when needed, then opens the song list. */
    public void handleButtonClick() {
        // From API 33 media permissions are split, so the audio-only permission is asked instead
        // of general storage reading.
        String permission = Build.VERSION.SDK_INT < 33 ? "android.permission.READ_EXTERNAL_STORAGE" : "android.permission.READ_MEDIA_AUDIO";
        // Below API 23 permissions are granted at install, and 0 is PERMISSION_GRANTED; in either
        // case the list opens at once, otherwise the kind 2 launcher asks.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(requireActivity(), permission) == 0) {
            continueAfterPermission();
        } else {
            permissionLauncher.launch(permission);
        }
    }

    /** Opens the song list in the screen's file viewer and hides the banner. */
    public void continueAfterPermission() {
        try {
            if (w() != null) {
                // The list gets the current isPlaying for its Stop button, and this widget as the
                // callback that plays and stops songs.
                RecordListFragment listFragment = new RecordListFragment(isPlaying, this);
                if (PlayerHost.fragmentListener != null) {
                    PlayerHost.fragmentListener.showFragment(listFragment);
                }
                // The cast assumes the activity host is a HomeActivity; any other type throws and
                // is caught here as an error message.
                if (ActivityHost.activityListener != null) {
                    ((HomeActivity) ActivityHost.activityListener).binding.bannerID.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            showErrorMessage(w(), String.valueOf(e.getMessage()));
        }
    }

    public void showPermissionDenied() {
        showInfoMessage(w(), getString(R.string.records_permission_denied));
    }

    /**
     * The buttons and a new timer switch to recording mode before the recorder is built. A failure
     * inside the try is only reported as an error, with isRecording already true.
     */
    public void startRecording() {
        binding.listBtn.setVisibility(View.GONE);
        binding.doneBtn.setVisibility(View.VISIBLE);
        binding.recordText.setVisibility(View.GONE);
        binding.deleteBtn.setVisibility(View.VISIBLE);
        binding.deleteBtn.setClickable(true);
        binding.recordBtn.setImageResource(R.drawable.ic_pause);
        timer = new RecordingTimer(this);
        timer.start();
        isRecording = true;
        String timestamp = new SimpleDateFormat("yyyy.MM.dd_hh.mm.ss").format(new Date());
        // Ends with a slash so fileName can be appended; onSaveRecord renames the file inside this
        // same folder.
        outputDir = (w() != null && w().getExternalCacheDir() != null ? w().getExternalCacheDir().getAbsolutePath() : null) + "/";
        fileName = "record_" + timestamp + ".mp3";
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs source, then format, then encoder, then file before prepare; out
            // of order it throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputDir + fileName);
            recorder.prepare();
            recorder.start();
            // Starts the amplitude poll once the recorder is running.
            onRecordResumed();
            showInfoMessage(w(), requireActivity().getString(R.string.record_started));
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage(w(), String.valueOf(e.getMessage()));
        }
    }

    /**
     * Shows Continue and stops the ticking; the recorder itself is not paused by this method.
     */
    public void onRecordPaused() {
        binding.recordText.setVisibility(View.VISIBLE);
        binding.recordText.setText(requireActivity().getString(R.string.text_continue));
        binding.recordBtn.setImageResource(R.drawable.transparant_bg);
        timer.ticker.cancel();
    }

    public void stopRecording(String message) {
        // Returns at once when nothing is recording, so a second call does nothing.
        if (!isRecording) {
            return;
        }
        try {
            if (recorder != null) {
                // stop throws if no audio was captured yet: the error is shown, and the recorder is
                // still reset and released and the flags and UI cleared.
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    showErrorMessage(w(), String.valueOf(e.getMessage()));
                }
                // reset then release frees the recorder. The flags are cleared before
                // resetRecordingUi, so the amplitude poll stops rescheduling itself.
                recorder.reset();
                recorder.release();
                isRecording = false;
                isPaused = false;
                resetRecordingUi();
                // An empty message keeps this method silent, because cancel and save show their
                // own notices.
                if (!message.isEmpty()) {
                    showInfoMessage(w(), message);
                }
            }
            recorder = null;
        } catch (Exception e) {
            showErrorMessage(w(), String.valueOf(e.getMessage()));
        }
    }

    /** Polls the recorder's amplitude into the waveform every 60 ms while recording and not paused. */
    public void onRecordResumed() {
        // The method reposts itself, so one call keeps polling until isRecording turns false or
        // isPaused true. For example, 10 s of recording adds about 166 bars before the view trims
        // them.
        if (isRecording && !isPaused) {
            try {
                // getMaxAmplitude returns the peak since its last call, so each bar shows the
                // loudest sample of its 60 ms window.
                binding.playerView.addAmplitude(recorder != null ? recorder.getMaxAmplitude() : null);
                handler.postDelayed(this::onRecordResumed, amplitudePollDelayMs);
            } catch (Exception e) {
                showErrorMessage(w(), String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the volume key matters, and only while a player is active; a setting of 90 sets
        // both channels to 0.5.
        if ("volume".equals(key) && player != null && isPlayerActive) {
            float newVolume = volumeOf(preferences.getInt("volume", 100));
            player.setVolume(newVolume, newVolume);
        }
    }

    @Override
    public void onRefresh(String data) {
        if (PlayerHolder.callback != null) {
            PlayerHolder.callback.refresh();
        }
    }

    @Override
    public void onRecordCanceled() {
        showInfoMessage(w(), requireActivity().getString(R.string.record_canceled));
        binding.recordText.setText(requireActivity().getString(R.string.record));
        binding.recordText.setVisibility(View.VISIBLE);
        // The empty message suppresses stopRecording's own notice, since the cancel notice is
        // already shown.
        stopRecording("");
    }

    @Override
    public void onPlaybackComplete() {
        isPlaying = false;
    }

    @Override
    public void onPlayRecord(String uri) {
        if (w() == null) {
            return;
        }
        try {
            // Unlike onStopPlayer, this neither stops nor resets the old player. It also leaves
            // isPlaying, isPlayerActive, the song list and the service untouched.
            if (player != null) {
                player.release();
                player = null;
                if (PlayerHolder.callback != null) {
                    PlayerHolder.callback.onPlayerChanged(null);
                }
            }
        } catch (Exception e) {
            showErrorMessage(w(), String.valueOf(e.getMessage()));
        }
        // The song starts 100 ms later, after the previous player has been released.
        new Handler(Looper.getMainLooper()).postDelayed(new HorizontalPlaybackRunnable(this, uri, 0), 100L);
    }

    @Override
    public void playOnUiThread(String text) {
        if (w() != null) {
            // RecordingTimer calls this from its timer thread every 10 ms, so the work is moved to
            // the UI thread before any view is touched; once detached, ticks are dropped.
            w().runOnUiThread(new HorizontalPlaybackRunnable(this, text, 1));
        }
    }

    @Override
    public void onStopPlayer() {
        if (w() == null || player == null) {
            return;
        }
        try {
            // stop, reset and release run in that order. The flags and listeners change only if
            // all three succeed; otherwise the error is shown.
            player.stop();
            player.reset();
            player.release();
            player = null;
            isPlayerActive = false;
            isPlaying = false;
            if (PlayerHolder.callback != null) {
                PlayerHolder.callback.onPlayerChanged(null);
            }
            // Unlike release, the song list is not told here; its own Stop button hides itself
            // when it asks for the stop.
            if (ServiceHost.listener != null) {
                ServiceHost.listener.onStopRequested();
            }
        } catch (Exception e) {
            showErrorMessage(w(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onSaveRecord(String filePath, String fullName, boolean mode) {
        if (w() == null) {
            return;
        }
        // Building the database stays on the main thread; only the insert is moved off it.
        AppDatabase db = Room.databaseBuilder(requireActivity(), AppDatabase.class, "audioRecords").build();
        // Only the whole seconds are kept: 01:23.45 is stored as 01:23.
        String time = timer.elapsedTime().split("\\.")[0];
        // The recorder is stopped before any rename, so the file is finalised first.
        stopRecording("");
        if (mode) {
            // With mode true the cache file takes the chosen name plus .mp3 in the same folder;
            // with false it keeps its timestamped name.
            new File(outputDir + fileName).renameTo(new File(outputDir + fullName + ".mp3"));
        }
        // Room refuses the main thread, so the insert runs in a coroutine.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SaveRecordingAction(db, filePath, fullName, time, null));
        // The saved notice shows at once, before the coroutine has inserted the row.
        showInfoMessage(w(), requireActivity().getString(R.string.record_saved));
        binding.recordText.setVisibility(View.VISIBLE);
        binding.recordText.setText(requireActivity().getString(R.string.record));
    }
}
