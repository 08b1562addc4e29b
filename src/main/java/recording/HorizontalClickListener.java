/*
 * Routes every button of the horizontal recording widget to one action, picked by the integer id
 * fixed when the listener is built, so one class serves all of VoiceRecordFragmentHorizontal's
 * buttons. Id 0 toggles recording: it resumes when paused, pauses when recording, and otherwise
 * asks for the microphone permission or starts recording. Ids 1 and 3 stop the recorder, then
 * offer to save the file or delete it. Id 2 opens the file list and hides the host banner, ids 4
 * and 5 share one handler, and id 6 and any other id open the settings and notes sheets. The
 * recording state read and changed here is all held in fields of the fragment.
 */
package recording;

import android.media.MediaRecorder;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import activityhost.ActivityHost;

import androidx.fragment.app.FragmentActivity;

import j.LayoutBinding;

import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;

import databinding.WidgetRecordVerticalBinding;

import app.note.NotesBottomSheet;
import dialog.SaveRecordBottomSheet;
import app.note.SettingsBottomSheet;

import host.PlayerHost;

import java.io.File;

import listener.ActivityListener;
import listener.FragmentListener;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentHorizontal;

// Click handlers of VoiceRecordFragmentHorizontal, selected by action id
public final class HorizontalClickListener implements View.OnClickListener {
    /**
     * Chooses the branch of onClick. Ids 0 to 6 have their own branch, and any other value,
     * negative ones included, falls to the notes sheet.
     */
    public final int actionId;
    /**
     * The fragment whose recorder, flags, binding and message helpers every branch uses; it is
     * held for as long as the listener lives.
     */
    public final VoiceRecordFragmentHorizontal fragment;

    public HorizontalClickListener(VoiceRecordFragmentHorizontal fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        VoiceRecordFragmentHorizontal fragment = this.fragment;
        switch (actionId) {
            case 0:
                {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The toggle needs API level 24, where MediaRecorder gained pause and
                    // resume. Below 24, the device-not-supported message is shown and nothing is
                    // recorded.
                    if (sdkInt >= 24) {
                        // isPaused is tested before isRecording. Pausing sets isPaused but leaves
                        // isRecording unchanged, so testing isRecording first would pause again
                        // instead of resuming.
                        boolean paused = fragment.isPaused;
                        if (paused) {
                            // Resume a paused recording
                            MediaRecorder recorder = fragment.recorder;
                            // The repeated paused and API checks already hold here, so only the
                            // null test can fail; with a null recorder the click changes nothing
                            // and reaches the shared return.
                            if (recorder != null && paused && sdkInt >= 24) {
                                try {
                                    // If resume throws, no flag or view below changes, so the
                                    // fragment stays paused and only an error message appears.
                                    recorder.resume();
                                    FragmentActivity activity = fragment.w();
                                    String string = fragment.requireActivity().getString(R.string.record_resumed);
                                    fragment.showInfoMessage(activity, string);
                                    WidgetRecordVerticalBinding binding = fragment.binding;
                                    // 8 is View.GONE, so recordText is removed from the layout
                                    // while recording runs.
                                    binding.recordText.setVisibility(8);
                                    fragment.isPaused = false;
                                    WidgetRecordVerticalBinding binding1 = fragment.binding;
                                    // With isPaused now false, the next click on this button takes
                                    // the pause branch.
                                    binding1.recordBtn.setImageResource(R.drawable.ic_pause);
                                    fragment.onRecordResumed();
                                    // The timer restarts only after resume succeeded; the return
                                    // skips the error path.
                                    fragment.timer.start();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                                }
                            }
                        } else {
                            boolean recording = fragment.isRecording;
                            if (recording) {
                                // Pause the running recording
                                MediaRecorder recorder = fragment.recorder;
                                if (recorder != null && recording && sdkInt >= 24) {
                                    try {
                                        recorder.pause();
                                        // onRecordPaused runs before isPaused is set, so it still
                                        // sees the flag as false.
                                        fragment.onRecordPaused();
                                        fragment.isPaused = true;
                                        FragmentActivity activity = fragment.w();
                                        String string = fragment.requireActivity().getString(R.string.record_paused);
                                        fragment.showInfoMessage(activity, string);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                                    }
                                }
                            } else if (sdkInt >= 23 && androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.RECORD_AUDIO") != 0) {
                                // The API 23 test always holds inside this branch; a result other
                                // than 0 (PERMISSION_GRANTED) sends a RECORD_AUDIO request. The
                                // request returns at once, and nothing records unless the
                                // launcher's result callback later starts it.
                                fragment.activityLauncher.launch("android.permission.RECORD_AUDIO");
                            } else {
                                // Permission is already granted, so recording starts on this
                                // click.
                                fragment.startRecording();
                            }
                        }
                    } else {
                        // Reached only below API 24, so no recorder call is made.
                        FragmentActivity activity = fragment.w();
                        String string = fragment.requireActivity().getString(R.string.device_not_support);
                        fragment.showErrorMessage(activity, string);
                    }
                    return;
                }
            case 1:
                {
                    try {
                        // The save sheet is built only after stopRecording returns. An exception
                        // from either call is caught and shown as an error message.
                        fragment.stopRecording("");
                        // The sheet goes on the activity's fragment manager under this fragment's
                        // tag and receives the fragment as its third argument.
                        new SaveRecordBottomSheet(fragment.outputDir, fragment.fileName, fragment).show(fragment.requireActivity().getSupportFragmentManager(), fragment.getTag());
                    } catch (Exception e) {
                        fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                    }
                    return;
                }
            case 2:
                {
                    try {
                        // The file list is shown only when PlayerHost has a fragment listener, but
                        // the banner below is hidden either way.
                        FileListFragment contentFragment = new FileListFragment();
                        FragmentListener fragmentListener = PlayerHost.fragmentListener;
                        if (fragmentListener != null) {
                            fragmentListener.showFragment(contentFragment);
                        }
                        ActivityListener activityListener = ActivityHost.activityListener;
                        if (activityListener != null) {
                            // The activity listener is cast to HomeActivity. Any other type throws
                            // ClassCastException, which the catch reports, and the banner then
                            // stays visible.
                            LayoutBinding binding = ((HomeActivity) activityListener).binding;
                            ((FrameLayout) binding.bannerID).setVisibility(8);
                        }
                    } catch (Exception e) {
                        fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                    }
                    return;
                }
            case 3:
                {
                    // Cancel the recording and remove its file
                    try {
                        String string = fragment.requireActivity().getString(R.string.record_canceled);
                        // The record_canceled text goes to stopRecording, and the file is deleted
                        // only after the stop returns.
                        fragment.stopRecording(string);
                        // The path joins outputDir and fileName with no separator added, so
                        // outputDir must already end in one. The boolean from delete is ignored,
                        // so a missing file goes unreported.
                        new File(fragment.outputDir + fragment.fileName).delete();
                    } catch (Exception e) {
                        fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                    }
                    return;
                }
            case 4:
                {
                    // Ids 4 and 5 both call handleButtonClick, and the clicked view is not passed
                    // on.
                    fragment.handleButtonClick();
                    return;
                }
            case 5:
                {
                    fragment.handleButtonClick();
                    return;
                }
            case 6:
                {
                    try {
                        // If the fragment is detached, requireActivity throws
                        // IllegalStateException, and the catch shows it as an error.
                        new SettingsBottomSheet().show(fragment.requireActivity().getSupportFragmentManager(), fragment.getTag());
                    } catch (Exception e) {
                        fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                    }
                    return;
                }
            default:
                {
                    try {
                        new NotesBottomSheet().show(fragment.requireActivity().getSupportFragmentManager(), fragment.getTag());
                    } catch (Exception e) {
                        fragment.showErrorMessage(fragment.w(), String.valueOf(e.getMessage()));
                    }
                    return;
                }
        }
    }
}
