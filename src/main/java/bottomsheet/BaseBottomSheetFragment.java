package bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets, with the same short lifecycle names as base.BaseFragment
 * (M onCreateView, R onPause, S onResume) and its w, y and a0 accessors.
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    /** Set by the overrides, as super.onX() would. */
    public boolean Y;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return M(inflater, container);
    }

    public View M(LayoutInflater inflater, ViewGroup container) {
        return null;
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

    public final FragmentActivity w() {
        return getActivity();
    }

    public final Context y() {
        return getContext();
    }

    public final FragmentActivity a0() {
        return requireActivity();
    }
}
