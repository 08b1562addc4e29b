/*
 * Builds a pad of seven sound buttons and a playback stop icon. onCreateView binds the layout into
 * a FragmentLessonBinding. onViewCreated then registers for preference changes, puts this fragment
 * into three static listener slots, prepares the rotation animation, restores the background
 * colour and attaches one VelneliaTouchListener per button. The listeners read binding, soundPool
 * and the seven sound ID fields directly, so loadSounds must run before any press, and the IDs are
 * valid only for the current pool. Player callbacks show or hide the rotating stop icon, and
 * changes to the backgroundColor preference recolour the root layout.
 */
package app.velnelia;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.Fragment;

import dradazo.music.virtual.DelayedStep;
import dradazo.music.virtual.R;

import listener.FragmentListener;
import listener.PlaybackCallback;
import listeners.PlayerListener;

import databinding.FragmentLessonBinding;
import host.PlayerHost;
import player.PlayerHolder;
import service.ServiceHost;
import prefs.PreferenceStore;
import util.ViewFinder;

/**
 * Pacik velnelia
 */
public final class VelneliaFragment2 extends AnimationFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        FragmentListener,
        PlaybackCallback,
        PlayerListener
{
    public static final int INITIAL_VALUE = 0;

    /**
     * Public so that VelneliaTouchListener can play through it. It is null until the first
     * loadSounds call, and each later call replaces it with a new pool.
     */
    public SoundPool soundPool;

    /** ID of velnelia 1 sound */
    public int tl1SoundId;
    /** ID of velnelia 2 sound */
    public int velnelia2SoundId;
    /** ID of velnelia 3 sound */
    public int velnelia3SoundId;
    /** ID of velnelia 4 sound */
    public int velnelia4SoundId;
    /** ID of velnelia 5 sound */
    public int velnelia5SoundId;
    /** ID of tambua sound */
    public int tambuaSoundId;
    /** ID of tansa sound */
    public int tansaSoundId;

    /**
     * Assigned only when onCreateView finds every required child. The touch listeners, player
     * callbacks and colour changes dereference it without a null check; only stopRotation catches
     * the failure.
     */
    public FragmentLessonBinding binding;

    /**
     * Each lookup is nested inside the previous one's success, so the first null ends the search
     * and its ID reaches the exception below. For example, if btn_1 and btn_1b exist but btn_2
     * does not, missingId is R.id.btn_2 when the throw runs.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState)
    {
        // The container is passed only for layout parameters; the fragment manager attaches the
        // returned view itself.
        boolean shouldAttachToParentImmediately = false;
        View view = inflater.inflate(
                R.layout.activity_velnelia_pacik,
                container,
                shouldAttachToParentImmediately);

        // look up every required child; the ID of the first missing one goes into the error
        int missingId = R.id.btn_1;
        ImageView button1 = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_1);
        if (button1 != null)
        {
            missingId = R.id.btn_1b;
            ImageButton button1b = (ImageButton) ViewFinder.findChildViewById(view, R.id.btn_1b);
            if (button1b != null)
            {
                missingId = R.id.btn_2;
                ImageView button2 = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_2);
                if (button2 != null)
                {
                    missingId = R.id.btn_2b;
                    ImageButton button2b = (ImageButton) ViewFinder.findChildViewById(view, R.id.btn_2b);
                    if (button2b != null)
                    {
                        missingId = R.id.btn_3;
                        ImageView button3 = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_3);
                        if (button3 != null)
                        {
                            missingId = R.id.btn_4;
                            ImageView button4 = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_4);
                            if (button4 != null)
                            {
                                missingId = R.id.btn_5;
                                ImageView button5 = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_5);
                                if (button5 != null)
                                {
                                    missingId = R.id.fragmentFileViewer;
                                    FragmentContainerView fileViewer = (FragmentContainerView) ViewFinder.findChildViewById(view,
                                            R.id.fragmentFileViewer);
                                    if (fileViewer != null)
                                    {
                                        missingId = R.id.ivStop;
                                        ImageView stopIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.ivStop);
                                        if (stopIcon != null)
                                        {
                                            // The inflated root is itself the RelativeLayout, so
                                            // it goes to the binding twice. The cast fails with a
                                            // ClassCastException if the layout's root is another
                                            // type.
                                            RelativeLayout root = (RelativeLayout) view;
                                            LinearLayout progressCustom = (LinearLayout) ViewFinder.findChildViewById(view,
                                                    R.id.progressCustom);
                                            // From here on, missingId is set after a failed check
                                            // rather than before the lookup, but the reported ID
                                            // is the same.
                                            if (progressCustom != null)
                                            {
                                                FragmentContainerView recordView = (FragmentContainerView) ViewFinder.findChildViewById(view,
                                                        R.id.recordView);
                                                if (recordView != null)
                                                {
                                                    LinearLayout xx = (LinearLayout) ViewFinder.findChildViewById(view,
                                                            R.id.xx);
                                                    if (xx != null)
                                                    {
                                                        // This is the only path that assigns binding; every
                                                        // other path ends in the throw below.
                                                        binding = new FragmentLessonBinding(root, button1, button1b, button2, button2b, button3,
                                                                button4, button5, fileViewer, stopIcon, root, progressCustom, recordView,
                                                                xx);
                                                        return root;
                                                    }
                                                    missingId = R.id.xx;
                                                }
                                                else
                                                {
                                                    missingId = R.id.recordView;
                                                }
                                            }
                                            else
                                            {
                                                missingId = R.id.progressCustom;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onPause()
    {
        // Undoes the registration in onResume and onViewCreated, so no preference changes arrive
        // between onPause and the next onResume.
        super.onPause();

        // prefs is null when onViewCreated skipped its setup or the store lookup never succeeded.
        if (prefs != null)
        {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Each static slot is cleared only while it still points here, so a newer fragment that
        // has registered itself since keeps its place.
        if (PlayerHost.fragmentListener == this)
        {
            PlayerHost.fragmentListener = null;
        }
        if (PlayerHolder.callback == this)
        {
            PlayerHolder.callback = null;
        }
        if (ServiceHost.listener == this)
        {
            ServiceHost.listener = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Reloads into a new SoundPool (releasing the previous one), so the IDs read by
        // VelneliaTouchListener always refer to the current pool.
        loadSounds();

        if (prefs != null)
        {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Nothing is set up unless w() and getContext() are non-null; otherwise binding gets
        // no listeners or sounds.
        if (w() != null && getContext() != null)
        {
            try
            {
                Context activity = w();
                // If PreferenceStore throws, prefs keeps its earlier value, the error is shown and
                // setup goes on.
                prefs = activity != null ? new PreferenceStore(activity).getPreferences() : null;
                if (prefs != null)
                {
                    prefs.registerOnSharedPreferenceChangeListener(this);
                }
            }
            catch (Exception e)
            {
                // String.valueOf turns a null message into the text "null", so showError gets a
                // string.
                final String message = String.valueOf(e.getMessage());
                showError(message);
            }


            // Posted once to the main thread to run 6000 ms after the view is created, with this
            // fragment as its target.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new DelayedStep(10, this),
                    6000L);

            // These listener fields are static, so callbacks go to whichever fragment set them
            // last. onDestroy clears them when this fragment goes, unless another set them since.
            PlayerHost.fragmentListener = this;
            PlayerHolder.callback = this;
            ServiceHost.listener = this;


            try
            {

                // Loaded once and reused by onPlayerChanged each time it starts the stop icon. The
                // linear interpolator keeps the speed constant, so repeated turns join without
                // easing.
                animation = AnimationUtils.loadAnimation(requireContext(),
                        R.anim.rotate);
                LinearInterpolator lin = new LinearInterpolator();

                if (animation != null)
                {
                    animation.setInterpolator(lin);
                }


                if (animation != null)
                {
                    animation.setStartTime(0L);
                }

                if (animation != null)
                {
                    animation.setInterpolator(lin);
                    animation.setAnimationListener(new AnimationEndListener(this, 1));
                }
                else
                {
                    System.out.println("Error: mPanAnim is null");
                }

            }
            catch (Exception e)
            {
                final String message = String.valueOf(e.getMessage());
                showError(message);
            }

            PreferenceStore preferenceStore = new PreferenceStore(requireContext());
            SharedPreferences preferences = PreferenceStore.sharedPref;

            // restore the saved background colour
            if (preferences.getInt("backgroundColor", -1) != -1)
            {
                // The presence check reads PreferenceStore.sharedPref, while the colour comes from
                // the recordingWidget file opened with mode 0 (private). Because -1 is the default
                // for an absent key, a stored -1 also leaves the layout's own background in place.
                setBackgroundColor(new PreferenceStore(requireContext()).context.getSharedPreferences("recordingWidget", 0).getInt("backgroundColor", -1));
            }

            setupViews();

            // Sounds are loaded before the touch listeners are attached. Each listener index must
            // match the button-to-sound mapping in VelneliaTouchListener: 0 to 4 for button1 to
            // button5, 5 for button1b and 6 for button2b.
            loadSounds();

            ((ImageView) binding.button1).setOnTouchListener(new VelneliaTouchListener(0, this));
            ((ImageView) binding.button2).setOnTouchListener(new VelneliaTouchListener(1, this));
            ((ImageView) binding.button3).setOnTouchListener(new VelneliaTouchListener(2, this));
            ((ImageView) binding.button4).setOnTouchListener(new VelneliaTouchListener(3, this));
            ((ImageView) binding.button5).setOnTouchListener(new VelneliaTouchListener(4, this));
            ((ImageButton) binding.button1b).setOnTouchListener(new VelneliaTouchListener(5, this));
            ((ImageButton) binding.button2b).setOnTouchListener(new VelneliaTouchListener(6, this));
        }
    }

    /**
     * Uses the ID of the fileContainer view as the target for the replacement.
     */
    @Override
    public final void showFragment(Fragment fragment)
    {
        replaceFragment(
                ((FragmentContainerView) binding.fileContainer).getId(),
                fragment);
    }

    /**
     * Idle changes nothing; the stop icon changes only through onStopRequested and
     * onPlayerChanged.
     */
    @Override
    public final void onIdle()
    {
    }

    @Override
    public final void onStopRequested()
    {
        // Hides the stop icon and stops its rotation; the player itself is not touched here.
        stopRotation();
    }

    /**
     * A null player only hides the icon and keeps the previous click handler. A non-null player
     * shows and spins the icon while playing and hides it otherwise. In both of those cases the
     * icon gets a new ClickHandler built from the latest player.
     */
    @Override
    public final void onPlayerChanged(MediaPlayer mediaPlayer)
    {
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                ((ImageView) binding.stopIcon).setVisibility(View.VISIBLE);
                ((ImageView) binding.stopIcon).startAnimation(animation);
            }
            else
            {
                ((ImageView) binding.stopIcon).setVisibility(View.GONE);
                stopRotation();
            }

            ((ImageView) binding.stopIcon).setOnClickListener(new ClickHandler(mediaPlayer, 1, VelneliaFragment2.this));
        }
        else
        {
            ((ImageView) binding.stopIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // Only the backgroundColor key matters. The new value is read from the recordingWidget
        // file rather than from the prefs parameter, with -1 as the default when the key was
        // removed.
        if ("backgroundColor".equals(key))
        {
            setBackgroundColor(new PreferenceStore(requireContext()).context.getSharedPreferences("recordingWidget", 0).getInt("backgroundColor", -1));
        }
    }

    /**
     * Needs onCreateView to have succeeded, since it colours the binding's root layout.
     */
    private void setBackgroundColor(int color)
    {
        ((RelativeLayout) binding.rootLayout).setBackgroundColor(color);
    }

    /**
     * Load the sounds
     */
    public final void loadSounds()
    {
        // At most 5 sounds play at once. Since every play uses priority 0, a sixth press stops the
        // oldest stream. The pool of a previous call is released first.
        if (soundPool != null)
        {
            soundPool.release();
        }
        // The arguments are the maximum number of streams, the stream type and a sample-rate
        // quality of 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // Passed to each load call; the play calls in VelneliaTouchListener set their own stream
        // priority of 0.
        final int priority = 1;
        // load returns an ID at once while decoding continues in the background, so a press right
        // after loading can find the sound not yet ready.
        tl1SoundId = soundPool.load(
                w(),
                R.raw.tl1,
                priority);

        velnelia2SoundId = soundPool.load(
                w(),
                R.raw.velnelia_2,
                priority);

        velnelia3SoundId = soundPool.load(
                w(),
                R.raw.velnelia_3,
                priority);

        velnelia4SoundId = soundPool.load(
                w(),
                R.raw.velnelia_4,
                priority);

        velnelia5SoundId = soundPool.load(
                w(),
                R.raw.velnelia_5,
                priority);

        tambuaSoundId = soundPool.load(
                w(),
                R.raw.tambua,
                priority);

        tansaSoundId = soundPool.load(
                w(),
                R.raw.tansa,
                priority);
    }

    /**
     * Any failure, such as binding still being null, goes to showError instead of propagating.
     */
    public final void stopRotation()
    {
        try
        {
            ((ImageView) binding.stopIcon).clearAnimation();
            ((ImageView) binding.stopIcon).setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            final String message = String.valueOf(e.getMessage());
            showError(message);
        }
    }
}
