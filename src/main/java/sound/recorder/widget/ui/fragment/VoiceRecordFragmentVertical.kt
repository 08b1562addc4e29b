/*
 * Records microphone audio into a file under the external cache directory, draws its live
 * amplitude on a waveform view, and hands recordings on to be played or saved. onCreateView builds
 * the binding by hand. onViewCreated reads preferences, creates the handler and wires the buttons
 * to VerticalClickListener by index. startRecording starts the timer and MediaRecorder and begins
 * a self-reposting amplitude loop; stopRecording, onRecordCanceled and onSaveRecord end it. The
 * flags isRecording, isPaused, isPlaying and isPlayerPrepared, together with recorder and
 * mediaPlayer, are shared by these paths and by the onPause and onDestroy teardown. onViewCreated
 * must run before startRecording, because the amplitude loop needs handler and binding.
 */
package sound.recorder.widget.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.room.Room

import base.BaseFragment

import callback.AudioController

import dradazo.music.virtual.HomeActivity
import dradazo.music.virtual.R

import databinding.WidgetRecordVerticalBinding

import holder.RecordListHolder
import activityhost.ActivityHost
import host.PlayerHost

import listener.PlayerStateListener

import app.note.NoteCallback

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import player.PlayerHolder

import prefs.PreferenceStore

import record.RecordCallback
import record.RecordListFragment
import recording.VerticalClickListener
import recording.VerticalPermissionCallback
import recording.VerticalPlaybackRunnable

import service.ServiceHost
import player.PlayerSingleton

import sound.recorder.widget.db.AppDatabase
import sound.recorder.widget.db.AudioRecord
import sound.recorder.widget.tools.RecorderWaveformView
import sound.recorder.widget.tools.RecordingTimer

/**
 * Implements several callback interfaces, so other components can drive recording, playback,
 * saving and preference changes through this one instance.
 */
class VoiceRecordFragmentVertical : BaseFragment(), NoteCallback, RecordCallback, PlayerStateListener, SharedPreferences.OnSharedPreferenceChangeListener, AudioController {
    /**
     * Assigned only in startRecording. Any read before the first recording throws
     * UninitializedPropertyAccessException; resetRecordingUi catches this, but onRecordPaused and
     * onSaveRecord do not.
     */
    lateinit var timer: RecordingTimer
    /**
     * Created in onViewCreated on the current looper, so each amplitude poll runs on that thread
     * and may touch views.
     */
    lateinit var handler: Handler
    @JvmField var binding: WidgetRecordVerticalBinding? = null
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var isPlaying: Boolean = false
    /**
     * Volume changes reach the player only while this is true.
     */
    @JvmField var isPlayerPrepared: Boolean = false
    /**
     * Computed once in onViewCreated from the 0..100 preference; onSharedPreferenceChanged applies
     * later changes straight to the player.
     */
    @JvmField var volume: Float? = null
    var showNote: Boolean? = null
    /**
     * At 60 ms per poll the waveform gets about 16 samples a second, since 1000 / 60 ≈ 16.7.
     */
    val amplitudePollDelayMs = 60L
    @JvmField val activityLauncher: ActivityResultLauncher<String>
    @JvmField val permissionLauncher: ActivityResultLauncher<String>
    /**
     * isRecording and isPaused together gate updateAmplitude; the loop runs only while the first
     * is true and the second false.
     */
    @JvmField var isRecording = false
    @JvmField var isPaused = false
    /**
     * Non-null only between startRecording and the release in stopRecording, onPause or onDestroy,
     * each of which sets it back to null.
     */
    @JvmField var recorder: MediaRecorder? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Activity result launchers must be registered before the fragment is created, so all three
     * are registered in the constructor; the second one's launcher is not kept.
     */
    init {
        activityLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), VerticalPermissionCallback(this, 0))
        registerForActivityResult(ActivityResultContracts.RequestPermission(), VerticalPermissionCallback(this, 1))
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), VerticalPermissionCallback(this, 2))
    }

    /**
     * Looks up every child view and builds the binding from them, so a missing id fails here with
     * its resource name rather than later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.widget_record_vertical, container, false)

        // every view of the layout is required
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val coverBtn = findRequiredView<RelativeLayout>(R.id.coverBtn)
        val deleteBtn = findRequiredView<ImageView>(R.id.deleteBtn)
        val doneBtn = findRequiredView<ImageView>(R.id.doneBtn)
        val listBtn = findRequiredView<ImageView>(R.id.listBtn)
        val llRecordBackground = findRequiredView<LinearLayout>(R.id.llRecordBackground)
        val noteBtn = findRequiredView<RelativeLayout>(R.id.noteBtn)
        val playerView = findRequiredView<RecorderWaveformView>(R.id.playerView)
        val recordBtn = findRequiredView<ImageView>(R.id.recordBtn)
        val recordText = findRequiredView<TextView>(R.id.recordText)
        val rlRecord = findRequiredView<RelativeLayout>(R.id.rlRecord)
        val settingBtn = findRequiredView<ImageView>(R.id.settingBtn)
        val songBtn = findRequiredView<ImageView>(R.id.songBtn)
        val timerView = findRequiredView<TextView>(R.id.timerView)
        // The root view is cast to CardView, so any other root type throws ClassCastException.
        binding = WidgetRecordVerticalBinding(
            view as CardView,
            coverBtn,
            deleteBtn,
            doneBtn,
            listBtn,
            llRecordBackground,
            noteBtn,
            playerView,
            recordBtn,
            recordText,
            rlRecord,
            settingBtn,
            songBtn,
            timerView
        )
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        VoiceRecordFragmentVertical()
        super.onCreate(Bundle())
    }

    /**
     * onPause runs first and already nulls mediaPlayer and recorder, so these blocks normally find
     * nothing left; they release what remains if a player or recorder was created after that.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let {
            it.release()
            this.isPlaying = false
            this.isPlayerPrepared = false
            PlayerHolder.callback?.onPlayerChanged(null)
            (RecordListHolder.listener as RecordListFragment?)?.onPlayerReleased()
            ServiceHost.listener?.onStopRequested()
        }
        if (this.isRecording) {
            recorder?.let {
                it.release()
                this.isRecording = false
                this.isPaused = false
                recorder = null
                resetRecordingUi()
            }
        }
    }

    /**
     * The same teardown as onDestroy, plus removing the preference listener onResume adds again.
     */
    override fun onPause() {
        super.onPause()
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        mediaPlayer?.let {
            it.release()
            // Nulling the player here means the later onDestroy does not release it a second time.
            mediaPlayer = null
            PlayerHolder.callback?.onPlayerChanged(null)
            (RecordListHolder.listener as RecordListFragment?)?.onPlayerReleased()
            ServiceHost.listener?.onStopRequested()
            this.isPlaying = false
            this.isPlayerPrepared = false
        }

        if (this.isRecording) {
            recorder?.let {
                it.release()
                this.isRecording = false
                this.isPaused = false
                recorder = null
                resetRecordingUi()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        prefs?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning early skips creating handler and the button listeners, so recording cannot
        // start from this view.
        if (w() == null) return
        if (context == null) return

        // prefs comes from BaseFragment; onPause and onResume both use it to remove and add this
        // listener.
        prefs = PreferenceStore(requireActivity()).getPreferences()
        // onResume registers it again. Registering it twice has no extra effect, and onPause
        // removes it.
        prefs?.registerOnSharedPreferenceChangeListener(this)

        PreferenceStore(requireActivity())
        showNote = PreferenceStore.sharedPref.getBoolean("showNote", false)

        PlayerSingleton.controller = this
        PreferenceStore(requireActivity())
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        val backgroundColor = PreferenceStore.sharedPref.getString("llRecordBackground", "#FFF9AA")
        val backgroundTint = ColorStateList.valueOf(Color.parseColor(backgroundColor.toString()))
        ViewCompat.setBackgroundTintList(binding!!.llRecordBackground, backgroundTint)

        // logarithmic curve from the 0..100 volume setting
        val vol = prefs?.getInt("volume", 100)
        // Maps the 0..100 setting onto a log curve. 0 gives 0, 90 gives 1 - log100(10) = 0.5, and
        // 99 gives 1.0; 100 would give infinity and is capped at 1. If prefs is null, vol!! throws.
        volume = (1 - log((100 - vol!!).toDouble(), base = 100.0)).toFloat().coerceAtMost(1f)
        setupViews()

        if (showNote == true) {
            binding!!.noteBtn.visibility = View.VISIBLE
        } else {
            binding!!.noteBtn.visibility = View.GONE
        }

        // onViewCreated runs on the main thread, so this handler posts to the main looper.
        handler = Handler(Looper.myLooper()!!)

        // Each button gets the same listener class with its own index from 0 to 7; the index
        // decides the action inside VerticalClickListener.
        binding!!.run {
            rlRecord.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 0))
            doneBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 1))
            listBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 2))
            deleteBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 3))
            songBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 4))
            PreferenceStore(requireActivity())
            if (PreferenceStore.sharedPref.getBoolean("showSong", false)) {
                coverBtn.visibility = View.VISIBLE
                songBtn.visibility = View.GONE
            } else {
                coverBtn.visibility = View.GONE
                songBtn.visibility = View.VISIBLE
            }
            coverBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 5))
            // Delete starts disabled; startRecording enables it and resetRecordingUi disables it
            // again.
            deleteBtn.isClickable = false
            settingBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 6))
            noteBtn.setOnClickListener(VerticalClickListener(this@VoiceRecordFragmentVertical, 7))
        }
    }

    /**
     * Puts the UI back in its idle state: the record prompt shows, list replaces done and delete,
     * the waveform is cleared, the ticker stops and the timer text reads 00:00.00.
     */
    fun resetRecordingUi() {
        binding!!.run {
            recordBtn.setImageResource(R.drawable.transparant_bg)
            recordText.text = requireActivity().getString(R.string.record)
            recordText.visibility = View.VISIBLE
            listBtn.visibility = View.VISIBLE
            doneBtn.visibility = View.GONE
            deleteBtn.isClickable = false
            deleteBtn.visibility = View.GONE
        }

        binding!!.run {
            playerView.clear()
        }

        // If timer was never assigned, the exception is caught and shown as an error message
        // instead of crashing.
        try {
            timer.ticker.cancel()
            timer.ticker.purge()
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorMessage(w(), e.message.toString())
        }

        binding!!.timerView.text = "00:00.00"
    }

    fun showPermissionDenied() = showInfoMessage(w(), getString(R.string.records_permission_denied))

    /**
     * Below API 23 there are no runtime permissions, so the list opens at once. From 23 to 32 it
     * needs READ_EXTERNAL_STORAGE, and from 33 on READ_MEDIA_AUDIO; a result of 0 means granted.
     * Otherwise permissionLauncher asks for the permission.
     */
    fun handleButtonClick() {
        if (Build.VERSION.SDK_INT < 33) {
            if (Build.VERSION.SDK_INT < 23) {
                pickAudioFile()
            } else if (ContextCompat.checkSelfPermission(w() as Context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                pickAudioFile()
            } else {
                permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
            }
        } else if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_MEDIA_AUDIO") == 0) {
            pickAudioFile()
        } else {
            permissionLauncher.launch("android.permission.READ_MEDIA_AUDIO")
        }
    }

    /**
     * Shows a RecordListFragment, built with the current isPlaying and this as its callback,
     * through PlayerHost.fragmentListener. It then hides the banner if activityListener is set; a
     * listener that is not a HomeActivity throws ClassCastException, which is caught and shown.
     */
    fun pickAudioFile() {
        try {
            if (w() != null) {
                val listFragment = RecordListFragment(isPlaying, this)
                PlayerHost.fragmentListener?.showFragment(listFragment)

                ActivityHost.activityListener?.let {
                    (it as HomeActivity).binding.bannerID.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            showErrorMessage(w(), e.message.toString())
        }
    }

    /**
     * Switches the UI to recording mode before touching the recorder, so the buttons change even
     * when prepare or start then fails.
     */
    fun startRecording() {
        binding!!.run {
            listBtn.visibility = View.GONE
            doneBtn.visibility = View.VISIBLE
            recordText.visibility = View.GONE
            deleteBtn.visibility = View.VISIBLE
            deleteBtn.isClickable = true
            recordBtn.setImageResource(R.drawable.ic_pause)
        }
        // A fresh timer is made for every recording, which resets the elapsed time onSaveRecord
        // later reads.
        timer = RecordingTimer(this)
        timer.start()
        // The flag is set before the recorder is built, so a failed start still leaves isRecording
        // true. The teardown in onDestroy and onPause then releases whatever recorder exists.
        isRecording = true
        val timestamp = SimpleDateFormat("yyyy.MM.dd_hh.mm.ss").format(Date())
        outputDir = w()?.externalCacheDir?.absolutePath + "/"
        // fileName and outputDir are kept so onSaveRecord can find this file and rename it.
        fileName = "record_$timestamp.mp3"
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start; setting them out of order throws IllegalStateException.
            recorder = MediaRecorder()
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder?.setOutputFile(outputDir + fileName)
            recorder?.prepare()
            recorder?.start()
            // Begins the polling loop only after start succeeds; on failure no amplitude is
            // sampled.
            updateAmplitude()
            showInfoMessage(w(), requireActivity().getString(R.string.record_started))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            showErrorMessage(w(), e.message.toString())
        } catch (e: IOException) {
            e.printStackTrace()
            showErrorMessage(w(), e.message.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorMessage(w(), e.message.toString())
        }
    }

    /**
     * Only the UI and the ticker change here; recorder and isPaused are left as they are.
     */
    fun onRecordPaused() {
        binding!!.run {
            recordText.visibility = View.VISIBLE
            recordText.text = requireActivity().getString(R.string.text_continue)
            recordBtn.setImageResource(R.drawable.transparant_bg)
        }
        timer.ticker.cancel()
    }

    /**
     * Does nothing unless isRecording is true. An empty message suppresses the info toast, which
     * onRecordCanceled and onSaveRecord rely on to avoid a second message.
     */
    fun stopRecording(message: String) {
        isRecording?.let {
            if (it) {
                try {
                    recorder?.let {
                        // stop throws if no audio was captured yet. The error is shown, and the
                        // recorder is still reset and released and the flags and UI cleared.
                        try { it.stop() } catch (e: RuntimeException) { showErrorMessage(w(), e.message.toString()) }
                        it.reset()
                        it.release()
                        isRecording = false
                        isPaused = false
                        resetRecordingUi()
                        if (message.isNotEmpty()) showInfoMessage(w(), message)
                    }
                    // Set to null even if recorder was already null, so a later stop finds nothing
                    // to release.
                    recorder = null
                } catch (e: IllegalStateException) {
                    showErrorMessage(w(), e.message.toString())
                } catch (e: IOException) {
                    showErrorMessage(w(), e.message.toString())
                } catch (e: Exception) {
                    showErrorMessage(w(), e.message.toString())
                }
            }
        }
    }

    /**
     * Each call draws one sample and schedules the next one 60 ms later. Setting isRecording false
     * or isPaused true ends the loop at the next tick, and resuming needs a new call.
     */
    fun updateAmplitude() {
        if (isRecording && !isPaused) {
            try {
                // MediaRecorder.getMaxAmplitude returns the peak since its previous call, so each
                // sample covers the last poll interval. A null recorder passes null to the
                // waveform.
                val data: Int? = recorder?.let { it.maxAmplitude }
                binding!!.playerView.addAmplitude(data)
                handler.postDelayed(
                    {
                        updateAmplitude()
                    },
                    amplitudePollDelayMs,
                )
            } catch (e: Exception) {
                showErrorMessage(w(), e.message.toString())
            }
        }
    }

    /**
     * Only the volume key is handled; every other key is ignored.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "volume" -> {
                if (mediaPlayer != null) {
                    val vol = preferences?.getInt("volume", 100)
                    val newVolume = (1 - log((100 - vol!!).toDouble(), base = 100.0)).toFloat().coerceAtMost(1f)
                    // The new volume uses onViewCreated's curve. It is applied only while a
                    // prepared player exists.
                    if (isPlayerPrepared) {
                        mediaPlayer?.setVolume(newVolume, newVolume)
                    }
                }
            }
        }
    }

    /**
     * Forwards the refresh to PlayerHolder.callback if one is set; data is not used.
     */
    override fun onRefresh(data: String?) {
        PlayerHolder.callback?.refresh()
    }

    /**
     * Restores the record prompt itself, then calls stopRecording with an empty message so only
     * the canceled message is shown.
     */
    override fun onRecordCanceled() {
        showInfoMessage(w(), requireActivity().getString(R.string.record_canceled))
        binding!!.recordText.text = requireActivity().getString(R.string.record)
        binding!!.recordText.visibility = View.VISIBLE
        stopRecording("")
    }

    override fun onPlaybackComplete() {
        isPlaying = false
    }

    /**
     * Releases any current player first, so only one MediaPlayer exists at a time. The new
     * playback is posted 100 ms later, after the release has finished.
     */
    override fun onPlayRecord(data: String?) {
        if (w() != null) {
            try {
                mediaPlayer?.let {
                    it.release()
                    mediaPlayer = null
                    PlayerHolder.callback?.onPlayerChanged(null)
                }
            } catch (e: Exception) {
                showErrorMessage(w(), e.message.toString())
            }

            // The no-argument Handler uses the calling thread's looper.
            Handler().postDelayed(VerticalPlaybackRunnable(this, data, 0), 100L)
        }
    }

    /**
     * Runs the same runnable class as onPlayRecord, with index 1, on the UI thread of w(), and
     * only when w() is not null.
     */
    override fun playOnUiThread(data: String?) {
        w()?.runOnUiThread(VerticalPlaybackRunnable(this, data, 1))
    }

    /**
     * Calls stop, then reset, then release, and clears both playback flags. Any exception leaves
     * mediaPlayer set, because the nulling comes after these calls.
     */
    override fun onStopPlayer() {
        if (w() != null) {
            mediaPlayer?.let {
                try {
                    it.stop()
                    it.reset()
                    it.release()
                    mediaPlayer = null
                    isPlayerPrepared = false
                    isPlaying = false
                    PlayerHolder.callback?.onPlayerChanged(null)
                    ServiceHost.listener?.onStopRequested()
                } catch (e: IOException) {
                    showErrorMessage(w(), e.message.toString())
                } catch (e: IllegalStateException) {
                    showErrorMessage(w(), e.message.toString())
                } catch (e: Exception) {
                    showErrorMessage(w(), e.message.toString())
                }
            }
        }
    }

    override fun onSaveRecord(filePath: String, fullName: String?, mode: Boolean) {
        if (w() != null) {
            // A new database handle named audioRecords is built on every save and closed after
            // the insert.
            val db = Room.databaseBuilder(requireActivity(), AppDatabase::class.java, "audioRecords").build()
            // Read before stopRecording, whose resetRecordingUi cancels the ticker. Only the text
            // before the first dot is kept, so a value shaped like the timer's 00:12.34 becomes
            // 00:12.
            val time = timer.elapsedTime().split(".")[0]
            stopRecording("")
            // With mode true, the file just recorded in outputDir is renamed to fullName.mp3 in
            // the same directory.
            if (mode) {
                val oldFile = File("$outputDir$fullName.mp3")
                val recordFile = File("$outputDir$fileName")
                recordFile.renameTo(oldFile)
            }

            // The insert runs on a GlobalScope coroutine, off the main thread, because Room
            // rejects main-thread queries by default; db is closed once the insert returns.
            GlobalScope.launch {
                db.audioRecordDao().insert(AudioRecord(fullName, filePath, time))
                db.close()
            }

            // Shown right away, without waiting for the coroutine's insert to finish.
            showInfoMessage(w(), requireActivity().getString(R.string.record_saved))
            binding!!.run {
                recordText.visibility = View.VISIBLE
                recordText.text = requireActivity().getString(R.string.record)
            }
        }
    }
}
