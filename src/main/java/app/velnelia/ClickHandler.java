/*
 * Serves as one click listener for several unrelated buttons. The constructor stores a target, a
 * kind and an extra object, and onClick casts target and extra to the types that kind expects. The
 * player kinds pause a MediaPlayer, notify the shared PlayerHolder and PlayerSingleton hooks and
 * report errors through the owning fragment. The remaining kinds drive a message bar, a recording
 * list and a save sheet. Passing objects of the wrong types for a kind makes onClick throw
 * ClassCastException.
 */
package app.velnelia;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import callback.AudioController;
import listener.PlaybackCallback;
import com.google.android.material.snackbar.Snackbar;
import dialog.SaveRecordBottomSheet;
import app.note.NoteCallback;
import player.PlayerHolder;
import player.PlayerSingleton;
import sound.recorder.widget.db.AudioRecord;
import recording.FileListFragment;
import util.Checks;

/* Shared click listener; kind selects which action is handled. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Second object for the chosen kind: the owning fragment for kinds 0 and 1, a listener for 2,
     * an AudioRecord for 3, and a View otherwise.
     */
    public final Object extra;
    public final int kind;
    /**
     * First object for the chosen kind: a MediaPlayer for kinds 0 and 1, a Snackbar for 2, a
     * FileListFragment for 3, and a SaveRecordBottomSheet otherwise.
     */
    public final Object target;

    /**
     * Argument order is target, kind, extra, not the field order; swapping target and extra
     * surfaces as ClassCastException at click time, not here.
     */
    public ClickHandler(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        // Kinds 0 and 1 pause a player for a VelneliaFragment or VelneliaFragment2 owner. Kind 2
        // runs a message bar action, kind 3 forwards a recording click, and any other kind deletes
        // a recording.
        switch (i) {
            case 0: {
                MediaPlayer player = (MediaPlayer) target;
                VelneliaFragment owner = (VelneliaFragment) extra;
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                // Pausing and notifying sit in separate try blocks, so the controller is still
                // told playback is complete even if pause throws, for example
                // IllegalStateException from a player in a state where pause is not allowed.
                try {
                    player.pause();
                    PlaybackCallback callback = PlayerHolder.callback;
                    if (callback != null) {
                        callback.onPlayerChanged(player);
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // error display always receives a string.
                    owner.showErrorMessage(owner.requireContext(), String.valueOf(e.getMessage()));
                }
                try {
                    AudioController controller = PlayerSingleton.controller;
                    if (controller != null) {
                        controller.onPlaybackComplete();
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireContext(), String.valueOf(e.getMessage()));
                }
                return;
            }
            // Same steps as kind 0, but errors are reported through a VelneliaFragment2.
            case 1: {
                MediaPlayer player = (MediaPlayer) target;
                VelneliaFragment2 owner = (VelneliaFragment2) extra;
                int initialValue = VelneliaFragment2.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                try {
                    player.pause();
                    PlaybackCallback callback = PlayerHolder.callback;
                    if (callback != null) {
                        callback.onPlayerChanged(player);
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireContext(), String.valueOf(e.getMessage()));
                }
                try {
                    AudioController controller = PlayerSingleton.controller;
                    if (controller != null) {
                        controller.onPlaybackComplete();
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireContext(), String.valueOf(e.getMessage()));
                }
                return;
            }
            case 2: {
                Snackbar bar = (Snackbar) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                // getClass is called only for its side effect: a null bar throws
                // NullPointerException here, before the listener runs.
                bar.getClass();
                listener.onClick(v);
                // Dismissal comes after the listener, so if the listener throws, the bar stays on
                // screen.
                bar.dismiss();
                return;
            }
            case 3: {
                FileListFragment fragment = (FileListFragment) target;
                AudioRecord audioRecord = (AudioRecord) extra;
                Checks.checkParameterNotNull(fragment, "this$0");
                Checks.checkParameterNotNull(audioRecord, "$audioRecord");
                // The record is handed to the fragment's listener unchanged; a null listener field
                // would throw NullPointerException.
                fragment.listener.onRecordClicked(audioRecord);
                return;
            }
            default: {
                SaveRecordBottomSheet fragment = (SaveRecordBottomSheet) target;
                View view = (View) extra;
                int initialValue = SaveRecordBottomSheet.INITIAL_VALUE;
                Checks.checkParameterNotNull(fragment, "this$0");
                Checks.checkNotNull(view);
                // getContext is null while the fragment is not attached; the keyboard is then left
                // alone, but the file is still deleted.
                Context context = fragment.getContext();
                // The string is the value of Context.INPUT_METHOD_SERVICE; flag 0 in
                // hideSoftInputFromWindow asks for no special hide behavior.
                InputMethodManager manager = (InputMethodManager) (context != null
                        ? context.getSystemService("input_method") : null);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The path is plain concatenation, so directory must end with a separator:
                // "notes/" + "a.txt" gives "notes/a.txt". The result of delete is not checked, so
                // onRecordCanceled fires even when nothing was removed.
                new File(fragment.directory + fragment.fileName).delete();
                // The sheet is closed before onRecordCanceled, so the callback runs only after
                // close returns.
                fragment.close();
                NoteCallback callback = fragment.callback;
                if (callback != null) {
                    callback.onRecordCanceled();
                }
                return;
            }
        }
    }
}
