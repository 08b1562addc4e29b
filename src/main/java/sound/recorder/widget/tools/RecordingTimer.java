/*
 * Counts elapsed time in 10 ms steps on a daemon timer thread and pushes the formatted text to the
 * listener on every tick. elapsedMs survives a cancel, so the next start continues from it.
 */
package sound.recorder.widget.tools;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import listener.PlayerStateListener;

/*
 * The recorder widget's stopwatch. start() starts or resumes counting; the widget pauses it by
 * cancelling the Timer held in ticker. Every tick hands the elapsed time, as elapsedTime() formats
 * it, to the listener.
 */
public final class RecordingTimer {
    /** Milliseconds between ticks; each tick adds this much to the elapsed time. */
    public static final long TICK_MS = 10L;

    public final PlayerStateListener listener;
    /** The running java.util.Timer; cancelled by the widget to pause or stop. */
    public Timer ticker;
    /**
     * Volatile because the timer thread writes it while elapsedTime may run on another thread. The
     * += is not atomic, but in this class only the timer task writes it.
     */
    private volatile long elapsedMs;

    public RecordingTimer(PlayerStateListener listener) {
        this.listener = listener;
    }

    /** Starts counting, or resumes from the elapsed time reached before the last cancel. */
    public void start() {
        if (ticker != null) {
            ticker.cancel();
        }
        // A daemon timer thread does not keep the process alive.
        Timer timer = new Timer(true);
        ticker = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                elapsedMs += TICK_MS;
                listener.playOnUiThread(elapsedTime());
            }
        }, TICK_MS, TICK_MS);
    }

    /** The elapsed time as mm:ss.cc, e.g. 01:23.45. */
    public String elapsedTime() {
        long ms = elapsedMs;
        // For 83450 ms: 83450 / 60000 = 1 minute, 83 % 60 = 23 seconds and 8345 % 100 = 45
        // hundredths.
        return String.format(Locale.US, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
    }
}
