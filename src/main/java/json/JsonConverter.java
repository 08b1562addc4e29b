/*
 * Converts between a note's stored text and a Note. toJson writes an object with title and note
 * keys, and fromJson reads those keys back into a fresh Note. Callers treat a parse failure as an
 * old plain-text note.
 */
package json;

import db.Note;
import org.json.JSONException;
import org.json.JSONObject;

/* A stored note's text is JSON of its title and note. */
public class JsonConverter {

    /** Throws JSONException when the text is not a JSON object (an old plain-text note). */
    public Note fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Note note = new Note();
        // optString returns "" for a missing key, so "{}" yields an empty title and body rather
        // than null.
        note.setTitle(object.optString("title"));
        note.setNote(object.optString("note"));
        return note;
    }

    public String toJson(String title, String note) {
        try {
            // For example, title "Tune" and note "abc" give {"title":"Tune","note":"abc"}. The
            // quotes and line breaks in the text are escaped.
            return new JSONObject().put("title", title).put("note", note).toString();
        } catch (JSONException e) {
            // put only throws for non-finite numbers
            throw new IllegalStateException(e);
        }
    }
}
