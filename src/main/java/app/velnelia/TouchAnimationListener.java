/*
 * Starts the stored animation on one button of the main binding when a finger goes down, and
 * passes that button's sound field to the owner's SoundPool. Each instance is tied to a single
 * button by its type: 0 to 14, or any other value for the last button. Every case follows the same
 * steps and differs only in the button field and sound ID it reads. Playback errors are shown
 * through the owner, a missing binding ends the call with an exception, and every touch event is
 * consumed.
 */
package app.velnelia;

import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatButton;

import databinding.FragmentMainBinding;
import util.Checks;

/* Animates one velnelia button and plays its note when it is pressed; type selects the button. */
public final class TouchAnimationListener implements View.OnTouchListener {
    /**
     * Started on the button at each press; the listener never resets or cancels it itself.
     */
    public final Animation animation;
    /**
     * Supplies the binding, the SoundPool, the per-note sound IDs and showError; all are read at
     * touch time, so changes made after construction are seen.
     */
    public final VelneliaFragment owner;
    /**
     * Button selector: 0 to 14 map to btn10 through btn16 and then btn1 through btn8, and any
     * other value maps to btn9.
     */
    public final int type;

    /**
     * Argument order is owner, animation, type, which differs from the field order.
     */
    public TouchAnimationListener(VelneliaFragment owner, Animation animation, int i) {
        this.type = i;
        this.owner = owner;
        this.animation = animation;
    }

    /**
     * Returns true for every event, so the button's own touch handling and any click listener on
     * it never run while this listener is set.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        int i = this.type;
        final Animation animation = this.animation;
        final VelneliaFragment owner = this.owner;
        // Values outside 0 to 14, such as -1 or 15, fall to the default case and sound btn9.
        switch (i) {
            case 0: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                // Only ACTION_DOWN, value 0, triggers the note, so a held finger plays once and
                // move, up or cancel events do nothing; a null event is treated as a press.
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    // A null binding means the views are not set up; the call ends in an exception
                    // instead of touching a missing view.
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        // If throwUninitialized returns normally, throw null raises a
                        // NullPointerException, so execution never reaches the animation with a
                        // null binding.
                        throw null;
                    }
                    ((AppCompatButton) binding.btn10).startAnimation(animation);
                    // The animation starts before the sound, so the button still moves even if
                    // playback fails.
                    try {
                        SoundPool soundPool = owner.soundPool;
                        // With no SoundPool yet, a press only animates.
                        if (soundPool != null) {
                            // Full volume on both channels, priority 0, no looping (loop 0) and
                            // normal speed (rate 1.0); play returns 0 and nothing is heard if
                            // soundRe1 is not a loaded sound ID.
                            soundPool.play(owner.soundRe1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        // A null message becomes the text "null" through String.valueOf, so
                        // showError always receives a string.
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                // true is returned even when no sound played, so non-down events are swallowed as
                // well.
                return true;
            }
            // Type 1 drives btn11 and soundMi1; apart from those two fields it repeats every step
            // of type 0.
            case 1: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn11).startAnimation(animation);
                    // The try covers only the SoundPool access, so an exception from the binding
                    // check or the animation still propagates to the caller.
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundMi1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        // Each failing press shows its own error, so repeated presses can repeat
                        // the message.
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 2 drives btn12 and soundFa1.
            case 2: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn12).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // play starts a new stream on each press, so quick repeated presses
                            // overlap rather than restart the note, up to the pool's stream limit.
                            soundPool.play(owner.soundFa1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 3 drives btn13 and soundSol1.
            case 3: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn13).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundSol1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 4 drives btn14 and soundLa1.
            case 4: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn14).startAnimation(animation);
                    // Exceptions from play are caught per press; the touch still returns true
                    // afterwards.
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundLa1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 5 drives btn15 and soundSi1.
            case 5: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn15).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // Priority 0 is the lowest, so this stream is among the first
                            // candidates to stop when the pool runs out of streams.
                            soundPool.play(owner.soundSi1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 6 drives btn16, the last of the btn10 to btn16 group, with soundDo2.
            case 6: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn16).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundDo2, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 7 starts the second group: btn1 with soundSi0.
            case 7: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn1).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // soundSi0 and soundSi1 are separate fields, so types 7 and 5 can play
                            // different sounds.
                            soundPool.play(owner.soundSi0, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 8 drives btn2 and soundLa0.
            case 8: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn2).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // soundLa0 is read here, while type 4 reads soundLa1.
                            soundPool.play(owner.soundLa0, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 9 drives btn3 and soundSol0.
            case 9: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn3).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // soundSol0 here, soundSol1 for type 3.
                            soundPool.play(owner.soundSol0, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 10 drives btn4 and soundRi1.
            case 10: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn4).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundRi1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 11 drives btn5 and soundFi1.
            case 11: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn5).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundFi1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 12 drives btn6 and soundSel1.
            case 12: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn6).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundSel1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 13 drives btn7 and soundLe1.
            case 13: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn7).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            soundPool.play(owner.soundLe1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // Type 14, the highest listed value, drives btn8 and soundRe2.
            case 14: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn8).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // soundRe2 here, while type 0 reads soundRe1.
                            soundPool.play(owner.soundRe2, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
            // The default case covers btn9 and soundDo1; it is the only button without its own
            // case value.
            default: {
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                if (motionEvent == null || motionEvent.getAction() == 0) {
                    FragmentMainBinding binding = owner.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatButton) binding.btn9).startAnimation(animation);
                    try {
                        SoundPool soundPool = owner.soundPool;
                        if (soundPool != null) {
                            // soundDo1 here; type 6 reads soundDo2.
                            soundPool.play(owner.soundDo1, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        owner.showError(String.valueOf(e.getMessage()));
                    }
                }
                return true;
            }
        }
    }
}
