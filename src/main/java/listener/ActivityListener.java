package listener;

/* Marks the activity that hosts the screens and hands the playlist on. */
public interface ActivityListener {
}
