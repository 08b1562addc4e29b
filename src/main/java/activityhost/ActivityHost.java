/*
 * Static slot for the home activity as an ActivityListener; it stays null until assigned.
 */
package activityhost;

import listener.ActivityListener;

/* The running home activity. */
public final class ActivityHost {
    public static ActivityListener activityListener;

    private ActivityHost() {
    }
}
