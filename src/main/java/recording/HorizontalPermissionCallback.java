/*
 * Takes the Boolean outcome of a permission request made for VoiceRecordFragmentHorizontal and
 * acts on it according to the id fixed at construction. Every id reports a denial through
 * showPermissionDenied. On a grant, id 0 starts recording, id 1 does nothing, and any other id
 * calls continueAfterPermission.
 */
package recording;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontal;

// Permission results of VoiceRecordFragmentHorizontal, selected by callback id
public final class HorizontalPermissionCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final int callbackId;
    public final VoiceRecordFragmentHorizontal fragment;

    public HorizontalPermissionCallback(VoiceRecordFragmentHorizontal fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        int callbackId = this.callbackId;
        VoiceRecordFragmentHorizontal fragment = this.fragment;
        switch (callbackId) {
            case 0:
                {
                    // Unboxing a null result would throw NullPointerException, so each branch
                    // depends on the launcher delivering true or false.
                    Boolean granted = (Boolean) result;
                    if (granted) {
                        fragment.startRecording();
                    } else {
                        fragment.showPermissionDenied();
                    }
                    return;
                }
            // A grant needs no follow-up for this id, so only a denial is acted on.
            case 1:
                {
                    Boolean granted = (Boolean) result;
                    if (!granted) {
                        fragment.showPermissionDenied();
                    }
                    return;
                }
            default:
                {
                    Boolean granted = (Boolean) result;
                    if (granted) {
                        fragment.continueAfterPermission();
                    } else {
                        fragment.showPermissionDenied();
                    }
                    return;
                }
        }
    }
}
