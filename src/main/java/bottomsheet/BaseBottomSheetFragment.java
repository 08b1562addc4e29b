/*
 * Gives bottom sheets the w() shortcut. Like getActivity(), it returns null while the sheet is not
 * attached.
 */
package bottomsheet;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Base of the app's bottom sheets, with base.BaseFragment's w() for getActivity(). */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    public final FragmentActivity w() {
        return getActivity();
    }
}
