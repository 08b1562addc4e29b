/*
 * Passes every touch the RecyclerView offers to a GestureDetector whose listener answers true only
 * on a single tap up. The detector therefore reports true on the up event that ends a tap. On that
 * event the row under the finger is reported with its adapter position. The touch is never
 * intercepted, so scrolling and the row's own handling carry on.
 */
package recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.note.NoteItemClickListener;

/* Reports a tap on a note row (not a scroll) to the click listener with the row's position. */
public class NoteTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final NoteItemClickListener clickListener;

    public NoteTouchListener(FragmentActivity context, RecyclerView recyclerView, NoteItemClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // NO_POSITION covers a row that is being removed or is not yet laid out in the
            // adapter.
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(child, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
