/*
 * Holds references to the recorder widget's views: its card root, its action buttons, the record
 * button and label, the waveform view and the timer text. The two layouts can share one binding
 * because the caller passes each view in. Nothing is looked up here.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import sound.recorder.widget.tools.RecorderWaveformView;

/* Views of layout widget_record_vertical and widget_record_horizontal. */
public final class WidgetRecordVerticalBinding {
    /**
     * The card that wraps the whole widget. llRecordBackground and rlRecord are inner groups
     * within it.
     */
    public CardView root;
    public RelativeLayout coverBtn;
    public ImageView deleteBtn;
    public ImageView doneBtn;
    public ImageView listBtn;
    public LinearLayout llRecordBackground;
    public RelativeLayout noteBtn;
    /**
     * Typed as RecorderWaveformView rather than View, so callers can use its own methods without a
     * cast.
     */
    public RecorderWaveformView playerView;
    public ImageView recordBtn;
    public TextView recordText;
    public RelativeLayout rlRecord;
    public ImageView settingBtn;
    public ImageView songBtn;
    public TextView timerView;

    /**
     * Stores references only. Several parameters share a type, so the argument order must match
     * the field order.
     */
    public WidgetRecordVerticalBinding(CardView root, RelativeLayout coverBtn, ImageView deleteBtn, ImageView doneBtn, ImageView listBtn, LinearLayout llRecordBackground, RelativeLayout noteBtn, RecorderWaveformView playerView, ImageView recordBtn, TextView recordText, RelativeLayout rlRecord, ImageView settingBtn, ImageView songBtn, TextView timerView) {
        this.root = root;
        this.coverBtn = coverBtn;
        this.deleteBtn = deleteBtn;
        this.doneBtn = doneBtn;
        this.listBtn = listBtn;
        this.llRecordBackground = llRecordBackground;
        this.noteBtn = noteBtn;
        this.playerView = playerView;
        this.recordBtn = recordBtn;
        this.recordText = recordText;
        this.rlRecord = rlRecord;
        this.settingBtn = settingBtn;
        this.songBtn = songBtn;
        this.timerView = timerView;
    }
}
