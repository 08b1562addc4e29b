/*
 * Looks up the notes sheet's views once, from the inflated layout, and keeps them as fields.
 * Instances come only from inflate, because the constructor is private. Callers use getRoot for
 * the sheet's content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import dradazo.music.virtual.R;

/* Views of layout bottom_sheet_notes. */
public final class BottomSheetNotesBinding {
    private final View root;
    public final FloatingActionButton fab;
    public final ImageView ivClose;
    public final TextView emptyNotesView;
    public final RecyclerView recyclerView;

    private BottomSheetNotesBinding(View root) {
        this.root = root;
        // findViewById returns null if the layout lacks an id, so each field is null when its view
        // is missing.
        fab = root.findViewById(R.id.fab);
        ivClose = root.findViewById(R.id.ivClose);
        emptyNotesView = root.findViewById(R.id.emptyNotesView);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static BottomSheetNotesBinding inflate(LayoutInflater inflater) {
        // There is no parent and attachToRoot is false. The root's layout parameters from the XML
        // are therefore not applied, and the caller must attach the returned root itself.
        return new BottomSheetNotesBinding(inflater.inflate(R.layout.bottom_sheet_notes, null, false));
    }

    public View getRoot() {
        return root;
    }
}
