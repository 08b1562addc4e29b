/*
 * Keeps a sliding window of amplitudes sized to the view's width and redraws after each change.
 * onDraw right-aligns the bars, centres each one vertically and scales it to the view's height.
 */
package sound.recorder.widget.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/* The recorder widget's waveform: one bar per amplitude it is given, newest on the right. */
public class RecorderWaveformView extends View {
    /** MediaRecorder.getMaxAmplitude() never reports more than this. */
    private static final float MAX_AMPLITUDE = 32767f;
    private static final float BAR_WIDTH = 4f;
    private static final float BAR_GAP = 2f;

    private final ArrayList<Float> amplitudes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecorderWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Adds a bar for one amplitude (null counts as silence), dropping the oldest that no longer fit. */
    public void addAmplitude(Integer amplitude) {
        float value = amplitude == null ? 0f : Math.min(amplitude, MAX_AMPLITUDE);
        amplitudes.add(value);
        // How many 6 px slots fit: a 600 px view keeps 100 bars. Before layout the width is 0, so
        // only the newest bar is kept.
        int fit = Math.max(1, (int) (getWidth() / (BAR_WIDTH + BAR_GAP)));
        while (amplitudes.size() > fit) {
            amplitudes.remove(0);
        }
        invalidate();
    }

    public void clear() {
        amplitudes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float left = getWidth() - amplitudes.size() * (BAR_WIDTH + BAR_GAP);
        for (float amplitude : amplitudes) {
            // Bar height is proportional to amplitude, never under 1 px. On a 200 px view an
            // amplitude of 16383 gives about 100 px, and silence still draws a 1 px line.
            float bar = Math.max(1f, amplitude / MAX_AMPLITUDE * height);
            float top = (height - bar) / 2f;
            canvas.drawRect(left, top, left + BAR_WIDTH, top + bar, paint);
            left += BAR_WIDTH + BAR_GAP;
        }
    }
}
