/*
 * Takes the Boolean outcome of a permission request made for VoiceRecordFragmentVertical and acts
 * on it according to the id fixed at construction. Every id reports a denial through
 * showPermissionDenied. On a grant, id 0 starts recording, id 1 does nothing, and any other id
 * opens the audio file picker.
 */
package recording;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

// Permission results of VoiceRecordFragmentVertical, selected by callback id
public final class VerticalPermissionCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final int callbackId;
    public final VoiceRecordFragmentVertical fragment;

    public VerticalPermissionCallback(VoiceRecordFragmentVertical fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        int callbackId = this.callbackId;
        VoiceRecordFragmentVertical fragment = this.fragment;
        switch (callbackId) {
            case 0:
                {
                    // A null result would throw NullPointerException when unboxed, so each branch
                    // depends on the launcher delivering true or false.
                    Boolean granted = (Boolean) result;
                    if (granted) {
                        fragment.startRecording();
                    } else {
                        fragment.showPermissionDenied();
                    }
                    return;
                }
            case 1:
                {
                    // This id needs no follow-up on a grant, so only a denial is acted on.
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
                        fragment.pickAudioFile();
                    } else {
                        fragment.showPermissionDenied();
                    }
                    return;
                }
        }
    }
}
