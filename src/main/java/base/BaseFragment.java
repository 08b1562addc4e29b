package base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments. The real lifecycle calls the short names the subclasses override
 * (L onCreate, M onCreateView, W onViewCreated, R onPause, S onResume, N onDestroy), and the
 * subclasses reach the activity and context through w, y, a0 and b0.
 */
public class BaseFragment extends Fragment {
    /** Set by the overrides, as super.onX() would. */
    public boolean Y;
    public SharedPreferences prefs;
    public String outputDir;
    public String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L(savedInstanceState);
    }

    public void L(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return M(inflater, container);
    }

    public View M(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        W(view);
    }

    public void W(View view) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        R();
    }

    public void R() {
        Y = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        S();
    }

    public void S() {
        Y = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        N();
    }

    public void N() {
        Y = true;
    }

    public final FragmentActivity w() {
        return getActivity();
    }

    public final Context y() {
        return getContext();
    }

    public final FragmentActivity a0() {
        return requireActivity();
    }

    public final Context b0() {
        return requireContext();
    }

    public final <I, O> ActivityResultLauncher<I> Z(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /** Shows fragment in the given container through the activity's fragment manager. */
    public final void replaceFragment(int containerId, Fragment fragment) {
        requireActivity().getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /** Hook run once the subclass has bound its views; nothing is shared here yet. */
    public void setupViews() {
    }

    public final void showInfoMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showErrorMessage(Context context, String message) {
        logError(message);
        showInfoMessage(context, message);
    }

    public final void showError(String message) {
        showErrorMessage(getContext(), message);
    }

    public final void logError(String message) {
        Log.e(getClass().getSimpleName(), String.valueOf(message));
    }
}
