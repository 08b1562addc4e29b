/*
 * Mutable bean for one note. For a database row, note holds the stored JSON text, and id and
 * timestamp come from the row. After JsonConverter.fromJson, only title and note are set, with
 * note holding the plain body, and id keeps its default of 0.
 */
package db;

/* One stored note: the row of table notes, or the title and text parsed from its JSON. */
public class Note {
    private int id;
    private String note;
    private String title;
    private String timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
