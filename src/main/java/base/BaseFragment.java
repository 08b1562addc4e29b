/*
 * Common base for the app's fragments. It holds shared preference and file fields for subclasses
 * to fill. Its helpers build on each other: showError uses the fragment's context for
 * showErrorMessage, which logs through logError and then toasts through showInfoMessage.
 * replaceFragment swaps fragments through the host activity.
 */
package base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Base of the app's fragments: the shared fields and helpers, and w() for getActivity(). */
public class BaseFragment extends Fragment {
    public SharedPreferences prefs;
    public String outputDir;
    public String fileName;

    public final FragmentActivity w() {
        // getActivity returns null while the fragment is not attached, so callers of w() must
        // allow for null.
        return getActivity();
    }

    /** Shows fragment in the given container through the activity's fragment manager. */
    public final void replaceFragment(int containerId, Fragment fragment) {
        // requireActivity throws if the fragment is detached. commit schedules the transaction
        // rather than running it at once.
        requireActivity().getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /** Hook run once the subclass has bound its views; nothing is shared here yet. */
    public void setupViews() {
    }

    public final void showInfoMessage(Context context, String message) {
        // A null context skips the toast silently. This lets showError run while the fragment is
        // detached.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showErrorMessage(Context context, String message) {
        // The error is logged before the toast is tried, so it still reaches the log when there is
        // no context.
        logError(message);
        showInfoMessage(context, message);
    }

    public final void showError(String message) {
        showErrorMessage(getContext(), message);
    }

    public final void logError(String message) {
        // The tag is the runtime subclass's simple name. String.valueOf turns a null message into
        // the text "null".
        Log.e(getClass().getSimpleName(), String.valueOf(message));
    }
}
