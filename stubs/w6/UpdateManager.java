package w6;

import android.content.Context;

import java.util.ArrayList;

/* Stand-in for Play's in-app update manager: there is never an update to install. */
public final class UpdateManager {
    public interface InstallStateListener {
        void onStateUpdate(int installStatus);
    }

    public static final class Listeners {
        public final ArrayList<InstallStateListener> registered = new ArrayList<>();

        public synchronized void register(InstallStateListener listener) {
            registered.add(listener);
        }

        public synchronized void unregister(InstallStateListener listener) {
            registered.remove(listener);
        }
    }

    public final Context context;
    public final Listeners listeners = new Listeners();

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Always false, with no check, and no listener is ever called; Play answers asynchronously.
     */
    public boolean isUpdateAvailable() {
        return false;
    }
}
