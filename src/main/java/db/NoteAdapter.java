/*
 * Binds the sheet's list of Note rows to item_note views. Each row's stored text is parsed as JSON
 * when it is bound. The list is held by reference, so whoever changes it must call the matching
 * notify method afterwards.
 */
package db;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import dradazo.music.virtual.R;
import java.util.ArrayList;
import json.JsonConverter;

/* Rows of the notes sheet: title (hidden when empty) and note text. */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    /**
     * This is the same list the sheet edits, not a copy, so getItemCount always reflects the
     * sheet's changes.
     */
    private final ArrayList<Note> notes;

    public NoteAdapter(ArrayList<Note> notes) {
        this.notes = notes;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView note;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            note = view.findViewById(R.id.note);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Note shown = notes.get(position);
        try {
            // The parsed Note replaces the row only for display, and the list entry is left as
            // stored. A JSON object such as {} parses, and shows an empty title and body.
            shown = new JsonConverter().fromJson(shown.getNote());
        } catch (Exception e) {
            // an old plain-text note: show the stored text as it is
        }
        holder.title.setText(shown.getTitle());
        // TextUtils.isEmpty treats null and "" alike. optString gives "" for a missing title key,
        // so such a row hides its title view.
        holder.title.setVisibility(TextUtils.isEmpty(shown.getTitle()) ? View.GONE : View.VISIBLE);
        holder.note.setText(shown.getNote());
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
