/*
 * Builds a screen of sixteen buttons, an icon named ivStop and two fragment containers, loads
 * sixteen raw audio clips into a SoundPool, and keeps the background colour in step with stored
 * preferences. onCreateView binds every required view into a FragmentMainBinding. Every later
 * method reaches views only through that binding field, so it must have run first. onViewCreated
 * registers this fragment in three static holder fields, prepares the icon animation, gives each
 * button a touch listener with its own index and loads the sounds. onResume reloads the sounds,
 * and onPause and onResume switch the preference listener off and on. Player changes arrive
 * through onPlayerChanged, which shows and animates ivStop while a MediaPlayer plays and hides it
 * otherwise.
 */
package app.velnelia;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;

import databinding.FragmentMainBinding;

import dradazo.music.virtual.DelayedStep;
import dradazo.music.virtual.R;

import util.Checks;

import kotlin.Unit;

import listener.FragmentListener;
import listener.PlaybackCallback;
import listeners.PlayerListener;

import host.PlayerHost;

import player.PlayerHolder;

import prefs.PreferenceStore;

import service.ServiceHost;



import util.ViewFinder;

/**
 * Implements four listener interfaces so that the static holders it installs itself into during
 * onViewCreated can call back into it, and so that SharedPreferences can report changed keys.
 */
public final class VelneliaFragment extends AnimationFragment
        implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        FragmentListener,
        PlaybackCallback,
        PlayerListener {

    public static final int INITIAL_VALUE = 0;

    /**
     * Assigned only in onCreateView and never reset in this class; every other method checks it
     * and throws if it is still null, so they depend on onCreateView having completed.
     */
    public FragmentMainBinding binding;
    /**
     * Sound IDs returned by SoundPool.load in loadSounds, one per raw clip of the matching name;
     * they hold 0 until loadSounds first runs and are only meaningful for the pool currently in
     * soundPool, so each reload overwrites all sixteen.
     */
    public int soundSel1, soundLe1, soundSi0, soundLa0, soundSol0;
    public int soundRi1, soundFi1, soundSi1, soundLa1, soundSol1;
    public int soundRe2, soundMi1, soundDo2, soundRe1, soundDo1;
    public int soundFa1;

    /**
     * Replaced on every loadSounds call, which releases the previous pool first; its sound IDs are
     * only valid against this instance.
     */
    public SoundPool soundPool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameterNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // the inflated root is what this method returns.
        View root = inflater.inflate(R.layout.activity_velnelia, container, false);

        // Each lookup first stores its ID in id, so when one returns null, control falls through
        // every closing brace to the throw below with id still naming that view. Example: if btn1,
        // btn10 and btn11 are found but btn12 is not, id holds R.id.btn12 and the exception
        // message names btn12. Lookups run as btn1, btn10 to btn16, btn2 to btn9, then
        // fragmentFileViewer, ivStop, llc, progressCustom and recordView.
        int id = R.id.btn1;
        AppCompatButton btn1 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
        if (btn1 != null) {
            id = R.id.btn10;
            AppCompatButton btn10 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
            if (btn10 != null) {
                id = R.id.btn11;
                AppCompatButton btn11 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                if (btn11 != null) {
                    id = R.id.btn12;
                    AppCompatButton btn12 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                    if (btn12 != null) {
                        id = R.id.btn13;
                        AppCompatButton btn13 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                        if (btn13 != null) {
                            id = R.id.btn14;
                            AppCompatButton btn14 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                            if (btn14 != null) {
                                id = R.id.btn15;
                                AppCompatButton btn15 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                if (btn15 != null) {
                                    id = R.id.btn16;
                                    AppCompatButton btn16 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                    if (btn16 != null) {
                                        id = R.id.btn2;
                                        AppCompatButton btn2 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                        if (btn2 != null) {
                                            id = R.id.btn3;
                                            AppCompatButton btn3 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                            if (btn3 != null) {
                                                id = R.id.btn4;
                                                AppCompatButton btn4 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                                if (btn4 != null) {
                                                    id = R.id.btn5;
                                                    AppCompatButton btn5 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                                    if (btn5 != null) {
                                                        id = R.id.btn6;
                                                        AppCompatButton btn6 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                                        if (btn6 != null) {
                                                            id = R.id.btn7;
                                                            AppCompatButton btn7 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                                            if (btn7 != null) {
                                                                id = R.id.btn8;
                                                                AppCompatButton btn8 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                                                if (btn8 != null) {
                                                                    id = R.id.btn9;
                                                                    AppCompatButton btn9 = (AppCompatButton) ViewFinder.findChildViewById(root, id);
                                                                    if (btn9 != null) {
                                                                        id = R.id.fragmentFileViewer;
                                                                        FragmentContainerView fileViewer = (FragmentContainerView) ViewFinder.findChildViewById(root, id);
                                                                        if (fileViewer != null) {
                                                                            id = R.id.ivStop;
                                                                            ImageView stopIcon = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                            if (stopIcon != null) {
                                                                                // The root itself is cast without a check, so a
                                                                                // layout whose root is not a RelativeLayout fails
                                                                                // here with ClassCastException rather than with the
                                                                                // missing-view message.
                                                                                RelativeLayout rl = (RelativeLayout) root;
                                                                                id = R.id.llc;
                                                                                LinearLayout llc = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                                                                if (llc != null) {
                                                                                    id = R.id.progressCustom;
                                                                                    LinearLayout progress = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                                                                    if (progress != null) {
                                                                                        id = R.id.recordView;
                                                                                        FragmentContainerView recordView = (FragmentContainerView) ViewFinder.findChildViewById(root, id);
                                                                                        if (recordView != null) {
                                                                                            // Reached only when every lookup above returned a
                                                                                            // view; rootView and mainLayout both refer to the
                                                                                            // same root RelativeLayout.
                                                                                            FragmentMainBinding b = new FragmentMainBinding();
                                                                                            b.rootView = rl;
                                                                                            b.btn1 = btn1;
                                                                                            b.btn10 = btn10;
                                                                                            b.btn11 = btn11;
                                                                                            b.btn12 = btn12;
                                                                                            b.btn13 = btn13;
                                                                                            b.btn14 = btn14;
                                                                                            b.btn15 = btn15;
                                                                                            b.btn16 = btn16;
                                                                                            b.btn2 = btn2;
                                                                                            b.btn3 = btn3;
                                                                                            b.btn4 = btn4;
                                                                                            b.btn5 = btn5;
                                                                                            b.btn6 = btn6;
                                                                                            b.btn7 = btn7;
                                                                                            b.btn8 = btn8;
                                                                                            b.btn9 = btn9;
                                                                                            b.fragmentFileViewer = fileViewer;
                                                                                            b.ivStop = stopIcon;
                                                                                            b.mainLayout = rl;
                                                                                            b.llc = llc;
                                                                                            b.progressCustom = progress;
                                                                                            b.recordView = recordView;
                                                                                            // Stored only after every view is bound, so a failed
                                                                                            // lookup leaves the binding field as it was and no
                                                                                            // half-filled binding is ever visible.
                                                                                            this.binding = b;
                                                                                            return rl;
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
        }

        // getResourceName turns the ID of the first view not found into its resource name for the
        // message; an ID with no matching resource would make it throw Resources.NotFoundException
        // instead.
        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @Override
    public void onPause() {
        // Pairs with onResume: the listener added there and in onViewCreated is removed, so colour
        // changes are not applied while this state is off.
        super.onPause();
        // prefs is the inherited field set in onViewCreated; it stays null when reading
        // preferences failed there or when w() returned null, and the null check then skips
        // unregistering.
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each static slot is cleared only if it still holds this instance, so a screen that
        // registered itself after this one keeps its slot; clearing also stops the holders from
        // keeping this destroyed fragment reachable.
        if (PlayerHost.fragmentListener == this) PlayerHost.fragmentListener = null;
        if (PlayerHolder.callback == this) PlayerHolder.callback = null;
        if (ServiceHost.listener == this) ServiceHost.listener = null;
    }

    @Override
    public void onResume() {
        // Sounds are loaded again into a new pool on every call (the previous pool is released),
        // and the preference listener is registered again.
        super.onResume();
        loadSounds();
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameterNotNull(view, "view");
        // Setup stops here, with no preference listener, holder registration, animation or sounds,
        // when w() or the context is null.
        if (w() == null) return;
        if (getContext() == null) return;

        // A failure while reading preferences only shows a message. Setup continues, with
        // prefs possibly left null, which onPause and onResume tolerate.
        try {
            FragmentActivity activity = w();
            // PreferenceStore is built only when w() returns an activity; its getPreferences()
            // result becomes the inherited prefs field that onPause, onResume and the registration
            // below read.
            SharedPreferences prefs = null;
            if (activity != null) {
                PreferenceStore wrapper = new PreferenceStore(activity);
                prefs = wrapper.getPreferences();
            }
            this.prefs = prefs;

            // Registering here makes backgroundColor changes take effect from view creation
            // onwards; onResume registers the same listener again and onPause removes it.
            SharedPreferences prefs2 = this.prefs;
            if (prefs2 != null) {
                prefs2.registerOnSharedPreferenceChangeListener(this);
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so showError
            // always receives a string.
            String msg = String.valueOf(e.getMessage());
            showError(msg);
        }

        // Posts DelayedStep, built with the value 9 and this fragment, to the main thread's
        // Handler to run once after 6000 ms, that is 6 seconds after view creation.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(9, this), 6000L);

        // The holders call back into this fragment. onDestroy clears these static fields when the
        // fragment is gone, unless another screen has assigned them since.
        PlayerHost.fragmentListener = this;
        PlayerHolder.callback = this;
        ServiceHost.listener = this;

        try {
            // Loads R.anim.rotate into the inherited animation field, which onPlayerChanged starts
            // on ivStop; if loading throws, showError reports it and the field keeps its previous
            // value.
            animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate);
            LinearInterpolator li = new LinearInterpolator();

            Animation a1 = animation;
            if (a1 != null) a1.setInterpolator(li);

            Animation a2 = animation;
            if (a2 != null) a2.setStartTime(0L);

            Animation a3 = animation;
            // u stays null only when animation is null, which is the one case that prints the
            // message.
            Unit u = null;
            if (a3 != null) {
                a3.setInterpolator(li);
                // The listener is set on the same Animation object that onPlayerChanged starts, so
                // it observes each run on ivStop.
                a3.setAnimationListener(new AnimationEndListener(this, 0));
                u = Unit.INSTANCE;
            }
            if (u == null) {
                System.out.println("Error: mPanAnim is null");
            }
        } catch (Exception e) {
            String msg = String.valueOf(e.getMessage());
            showError(msg);
        }

        // The constructed instance is not kept; the next line reads the static
        // PreferenceStore.sharedPref instead.
        new PreferenceStore(requireContext());
        SharedPreferences appPrefs = PreferenceStore.sharedPref;
        // -1 is the getInt default, so a missing key skips the block; a stored -1, which as an
        // ARGB colour is opaque white 0xFFFFFFFF, cannot be told apart from a missing key.
        int bgColor = appPrefs.getInt("backgroundColor", -1);
        if (bgColor != -1) {
            FragmentMainBinding binding = this.binding;
            if (binding == null) {
                Checks.throwUninitialized("binding");
                // If Checks.throwUninitialized returns, this throw null raises a
                // NullPointerException; the same guard appears before every binding access in this
                // class.
                throw null;
            }
            RelativeLayout target = (RelativeLayout) binding.mainLayout;
            // The colour applied comes from the "recordingWidget" file opened with mode 0
            // (Context.MODE_PRIVATE), not from appPrefs; if that file has no backgroundColor,
            // getInt yields -1 and the background becomes opaque white.
            SharedPreferences sp2 = new PreferenceStore(requireContext())
                    .context.getSharedPreferences("recordingWidget", 0);
            Checks.checkNotNullValue(sp2, "getSharedPreferences(...)");
            int savedColor = sp2.getInt("backgroundColor", -1);
            target.setBackgroundColor(savedColor);
        }

        setupViews();
        // Builds the first pool; the loadSounds call in onResume, which the lifecycle normally
        // runs after onViewCreated, releases it and builds another.
        loadSounds();

        // A single Animation instance from R.anim.button is shared by all sixteen touch listeners
        // below rather than one per button.
        Animation btnAnim = AnimationUtils.loadAnimation(w(), R.anim.button);

        {
            FragmentMainBinding b;

            // Each button gets its own index: btn1 to btn9 take 7 to 15 and btn10 to btn16 take 0
            // to 6, so the sixteen buttons cover indices 0 to 15 exactly once. Example: btn3 gets
            // 9 and btn12 gets 2.
            final int idx = 7;
            b = this.binding;
            // The binding is reread before each button, so a null binding fails at the first
            // button before any listener is attached.
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            AppCompatButton touchTarget = (AppCompatButton) b.btn1;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, idx));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn2;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 8));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn3;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 9));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn4;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 10));
        }

        {
            FragmentMainBinding b;

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            AppCompatButton touchTarget = (AppCompatButton) b.btn5;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 11));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn6;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 12));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn7;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 13));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn8;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 14));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn9;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 15));
        }

        {
            FragmentMainBinding b;

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            AppCompatButton touchTarget = (AppCompatButton) b.btn10;
            // The index sequence restarts at 0 here, continuing the numbering from where btn9's 15
            // left off at the top.
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 0));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn11;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 1));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn12;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 2));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn13;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 3));
        }

        {
            FragmentMainBinding b;

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            AppCompatButton touchTarget = (AppCompatButton) b.btn14;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 4));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn15;
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 5));

            b = this.binding;
            if (b == null) { Checks.throwUninitialized("binding"); throw null; }
            touchTarget = (AppCompatButton) b.btn16;
            // btn16 takes 6, the last index below btn1's 7, which completes the range 0 to 15.
            touchTarget.setOnTouchListener(new TouchAnimationListener(this, btnAnim, 6));
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        FragmentMainBinding binding = this.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // replaceFragment receives the ID of the fragmentFileViewer container, not recordView,
        // together with the given fragment.
        int id = ((FragmentContainerView) binding.fragmentFileViewer).getId();
        replaceFragment(id, fragment);
    }

    /**
     * Idle notifications leave the screen unchanged.
     */
    @Override
    public void onIdle() {}

    @Override
    public void onStopRequested() {
        // Hides ivStop and clears its animation through stopAnimation, which reports its own
        // failures through showError.
        stopAnimation();
    }

    @Override
    public void onPlayerChanged(MediaPlayer player) {
        // Three outcomes: a playing player shows ivStop and starts the animation, a stopped one
        // hides it and clears the animation, and null only hides it. Only a non-null player
        // replaces the icon's click handler, so after null the last handler stays on the hidden
        // icon.
        if (player != null) {
            if (player.isPlaying()) {
                FragmentMainBinding binding = this.binding;
                if (binding == null) { Checks.throwUninitialized("binding"); throw null; }
                ImageView icon = (ImageView) binding.ivStop;
                icon.setVisibility(View.VISIBLE);

                FragmentMainBinding binding2 = this.binding;
                if (binding2 == null) { Checks.throwUninitialized("binding"); throw null; }
                ImageView icon2 = (ImageView) binding2.ivStop;
                icon2.startAnimation(animation);
            } else {
                FragmentMainBinding binding = this.binding;
                if (binding == null) { Checks.throwUninitialized("binding"); throw null; }
                ImageView icon = (ImageView) binding.ivStop;
                icon.setVisibility(View.GONE);
                // ivStop is hidden first; stopAnimation then clears the animation and sets GONE
                // again.
                stopAnimation();
            }

            FragmentMainBinding binding3 = this.binding;
            if (binding3 == null) { Checks.throwUninitialized("binding"); throw null; }
            ImageView icon3 = (ImageView) binding3.ivStop;
            // Set for every non-null player whether playing or not, so each change rebinds the
            // icon's click to the latest player, replacing any earlier handler.
            icon3.setOnClickListener(new ClickHandler(player, 0, this));
        } else {
            FragmentMainBinding binding = this.binding;
            if (binding == null) { Checks.throwUninitialized("binding"); throw null; }
            ImageView icon = (ImageView) binding.ivStop;
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the backgroundColor key of the registered preferences triggers a repaint; the
        // changed value in prefs is not read, and the colour comes from the "recordingWidget" file
        // as in onViewCreated.
        if (Checks.areEqual(key, "backgroundColor")) {
            FragmentMainBinding binding = this.binding;
            if (binding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            RelativeLayout target = (RelativeLayout) binding.mainLayout;
            SharedPreferences sp2 = new PreferenceStore(requireContext())
                    .context.getSharedPreferences("recordingWidget", 0);
            Checks.checkNotNullValue(sp2, "getSharedPreferences(...)");
            // A missing key yields -1, which setBackgroundColor paints as opaque white.
            int color = sp2.getInt("backgroundColor", -1);
            target.setBackgroundColor(color);
        }
    }

    public final void loadSounds() {
        // At most 5 sounds play at once. Stream type 3 is AudioManager.STREAM_MUSIC, and a quality
        // of 0 is the default. A sixth simultaneous play stops one of the running streams. The
        // pool of a previous call is released first.
        SoundPool oldPool = this.soundPool;
        if (oldPool != null) {
            oldPool.release();
        }
        SoundPool newPool = new SoundPool(5, 3, 0);
        this.soundPool = newPool;
        // load returns a sound ID at once while the clip decodes in the background, so playing an
        // ID before its load completes may give no sound. Every clip uses priority 1.
        this.soundSi0 = newPool.load(w(), R.raw.si0, 1);

        SoundPool sp = this.soundPool;
        // Each step rereads soundPool; nothing in this method changes it after the assignment
        // above, so each read returns the new pool.
        Checks.checkNotNull(sp);
        this.soundLa0 = sp.load(w(), R.raw.la0, 1);

        SoundPool sp2 = this.soundPool;
        Checks.checkNotNull(sp2);
        this.soundSol0 = sp2.load(w(), R.raw.sol0, 1);

        SoundPool sp3 = this.soundPool;
        Checks.checkNotNull(sp3);
        this.soundRi1 = sp3.load(w(), R.raw.ri1, 1);

        SoundPool sp4 = this.soundPool;
        Checks.checkNotNull(sp4);
        this.soundFi1 = sp4.load(w(), R.raw.fi1, 1);

        SoundPool sp5 = this.soundPool;
        Checks.checkNotNull(sp5);
        this.soundSel1 = sp5.load(w(), R.raw.sel1, 1);

        SoundPool sp6 = this.soundPool;
        Checks.checkNotNull(sp6);
        this.soundLe1 = sp6.load(w(), R.raw.le1, 1);

        SoundPool sp7 = this.soundPool;
        Checks.checkNotNull(sp7);
        this.soundRe2 = sp7.load(w(), R.raw.re2, 1);

        SoundPool sp8 = this.soundPool;
        Checks.checkNotNull(sp8);
        this.soundDo1 = sp8.load(w(), R.raw.do1, 1);

        SoundPool sp9 = this.soundPool;
        Checks.checkNotNull(sp9);
        this.soundRe1 = sp9.load(w(), R.raw.re1, 1);

        SoundPool sp10 = this.soundPool;
        Checks.checkNotNull(sp10);
        this.soundMi1 = sp10.load(w(), R.raw.mi1, 1);

        SoundPool sp11 = this.soundPool;
        Checks.checkNotNull(sp11);
        this.soundFa1 = sp11.load(w(), R.raw.fa1, 1);

        SoundPool sp12 = this.soundPool;
        Checks.checkNotNull(sp12);
        this.soundSol1 = sp12.load(w(), R.raw.sol1, 1);

        SoundPool sp13 = this.soundPool;
        Checks.checkNotNull(sp13);
        this.soundLa1 = sp13.load(w(), R.raw.la1, 1);

        SoundPool sp14 = this.soundPool;
        Checks.checkNotNull(sp14);
        this.soundSi1 = sp14.load(w(), R.raw.si1, 1);

        SoundPool sp15 = this.soundPool;
        Checks.checkNotNull(sp15);
        // Last of sixteen loads, one per sound field; the load order differs from the field
        // declaration order, so each ID is matched by name, not position.
        this.soundDo2 = sp15.load(w(), R.raw.do2, 1);
    }

    public final void stopAnimation() {
        // Any Exception here, including the NullPointerException from throw null when binding is
        // unset, goes to showError instead of propagating to onStopRequested or onPlayerChanged.
        try {
            FragmentMainBinding binding = this.binding;
            ImageView target;
            if (binding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            target = (ImageView) binding.ivStop;
            // Stops any animation running on ivStop before the icon is hidden.
            target.clearAnimation();

            FragmentMainBinding binding2 = this.binding;
            if (binding2 == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            target = (ImageView) binding2.ivStop;
            target.setVisibility(View.GONE);
        } catch (Exception e) {
            String msg = String.valueOf(e.getMessage());
            showError(msg);
        }
    }
}
