/*
 * Handles touches for one on-screen control, chosen by buttonIndex. Indices 0 to 6 make the owning
 * VelneliaFragment2 pulse the matching pad button and play its sound on each press; any other
 * index passes releases to a PlaybackController for tap handling. The owner is kept as an Object
 * and cast on every event, so one class serves both kinds of owner.
 */
package app.velnelia;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import dradazo.music.virtual.R;

import databinding.FragmentLessonBinding;
import playback.PlaybackController;

/**
 * Implementation of the Velnelia Touch Listener
 */
public final class VelneliaTouchListener implements View.OnTouchListener
{
    /**
     * Fixed at construction. It picks the branch in onTouch and, for 0 to 6, which binding view
     * and sound ID are used.
     */
    public final int buttonIndex;
    public final Object owner;

    public VelneliaTouchListener(int buttonIndex, Object owner)
    {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Indices 0 to 6 play a sound and require owner to be a VelneliaFragment2. Any other
        // index treats owner as a PlaybackController. A mismatched owner fails with a
        // ClassCastException.
        switch (buttonIndex)
        {
            // All seven pad indices share one method, which checks the index again to pick the
            // view and the sound.
            case 0:
                return handleButtonTouch(event);
            case 1:
                return handleButtonTouch(event);
            case 2:
                return handleButtonTouch(event);
            case 3:
                return handleButtonTouch(event);
            case 4:
                return handleButtonTouch(event);
            case 5:
                return handleButtonTouch(event);
            case 6:
                return handleButtonTouch(event);
            default:
                return onDefaultTouch(event);
        }
    }

    private boolean handleButtonTouch(MotionEvent event)
    {
        // Only ACTION_DOWN plays. Other actions return true, so the rest of the gesture keeps
        // arriving here and does nothing. A null event is treated like a press.
        if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
            return true;

        VelneliaFragment2 fragment = (VelneliaFragment2) owner;

        Animation animation;
        // A fresh button animation is loaded on each press, so rapid presses restart it on the
        // pressed view.
        animation = AnimationUtils.loadAnimation(
                fragment.w(),
                R.anim.button);

        FragmentLessonBinding binding = fragment.binding;

        // pick the pressed button and the sound it plays
        View button;
        int soundId;
        switch (buttonIndex)
        {
            case 0:
                button = (ImageView) binding.button1;
                soundId = fragment.tl1SoundId;
                break;
            case 1:
                button = (ImageView) binding.button2;
                soundId = fragment.velnelia2SoundId;
                break;
            case 2:
                button = (ImageView) binding.button3;
                soundId = fragment.velnelia3SoundId;
                break;
            case 3:
                button = (ImageView) binding.button4;
                soundId = fragment.velnelia4SoundId;
                break;
            case 4:
                button = (ImageView) binding.button5;
                soundId = fragment.velnelia5SoundId;
                break;
            case 5:
                button = (ImageButton) binding.button1b;
                soundId = fragment.tambuaSoundId;
                break;
            // The default covers index 6, the only remaining value that onTouch sends here.
            default:
                button = (ImageButton) binding.button2b;
                soundId = fragment.tansaSoundId;
                break;
        }
        button.startAnimation(animation);

        try
        {
            if (fragment.soundPool != null)
            {
                // Plays at full left and right volume, stream priority 0, no loop and normal rate
                // 1.
                fragment.soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }
        catch (Exception e)
        {
            final String message = String.valueOf(e.getMessage());
            fragment.showError(message);
        }

        return true;
    }

    /**
     * Default onTouch handling
     */
    private boolean onDefaultTouch(MotionEvent event)
    {
        // Only ACTION_UP is acted on, and every event returns false, so this listener never
        // consumes the touch.
        PlaybackController controller = (PlaybackController) owner;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Example: releases at 1000 ms and 1200 ms give 200, so repeatedTap stays true and
            // handleTap sees a repeated tap. A third release at 1600 ms gives 400, which resets
            // the flag first. A negative gap, from the clock moving back, also resets it.
            long time = System.currentTimeMillis() - controller.lastTouchUpTime;

            // a release more than 300 ms after the previous one is not a repeated tap
            if (time < 0 || time > 300)
            {
                controller.repeatedTap = false;
            }

            // handleTap runs after the reset and before repeatedTap is set to true, so it sees
            // whether this release came close after the last one. The flag and timestamp then
            // prepare for the next release.
            controller.handleTap();

            controller.repeatedTap = true;

            // The clock is read again here, so the stored time also covers the time spent in
            // handleTap.
            controller.lastTouchUpTime = System.currentTimeMillis();
        }

        return false;
    }
}
