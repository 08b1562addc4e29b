/*
 * Static slot holding the song list listener as a plain Object, so callers must cast it.
 */
package holder;

/* The song list on screen, told when the recorder widget's player goes away. */
public final class RecordListHolder {
    public static Object listener;

    private RecordListHolder() {
    }
}
