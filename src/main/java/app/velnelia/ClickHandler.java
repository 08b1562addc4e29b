package app.velnelia;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import audio.AudioController;
import audio.PlaybackCallback;
import messagebar.BottomBar;
import messagebar.MessageBar;
import app.note.NoteCallback;
import app.note.NoteFragment;
import playback.PlayerHolder;
import player.PlayerSingleton;
import record.AudioRecordHolder;
import recorder.RecorderFragment;
import util.Checks;

/* Shared click listener; kind selects which action is handled. */
public final class ClickHandler implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object target;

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
        // Kinds 0 and 1 pause a player for a VelneliaFragment or LessonFragment owner. Kind 2
        // runs a message bar action, kind 3 forwards a recording click, and any other kind deletes
        // a note.
        switch (i) {
            case 0: {
                MediaPlayer player = (MediaPlayer) target;
                VelneliaFragment owner = (VelneliaFragment) extra;
                int initialValue = VelneliaFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                // Pausing and notifying the controller sit in separate try blocks, so a failure in
                // pause still lets the controller hear about it.
                try {
                    player.pause();
                    PlaybackCallback callback = PlayerHolder.callback;
                    if (callback != null) {
                        // Called only after pause returns, so the callback never sees a player
                        // that failed to pause.
                        callback.onPlayerPaused(player);
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireHostContext(), String.valueOf(e.getMessage()));
                }
                try {
                    AudioController controller = PlayerSingleton.controller;
                    if (controller != null) {
                        controller.onPaused();
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireHostContext(), String.valueOf(e.getMessage()));
                }
                return;
            }
            // Same steps as kind 0, but errors are reported through a LessonFragment.
            case 1: {
                MediaPlayer player = (MediaPlayer) target;
                LessonFragment owner = (LessonFragment) extra;
                int initialValue = LessonFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(owner, "this$0");
                try {
                    player.pause();
                    PlaybackCallback callback = PlayerHolder.callback;
                    if (callback != null) {
                        callback.onPlayerPaused(player);
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireHostContext(), String.valueOf(e.getMessage()));
                }
                try {
                    AudioController controller = PlayerSingleton.controller;
                    if (controller != null) {
                        controller.onPaused();
                    }
                } catch (Exception e) {
                    owner.showErrorMessage(owner.requireHostContext(), String.valueOf(e.getMessage()));
                }
                return;
            }
            case 2: {
                BottomBar bar = (MessageBar) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                int[] styleAttrs = MessageBar.STYLE_ATTRS;
                // Throws NullPointerException here if the bar is null, before the action runs.
                bar.getClass();
                listener.onClick(v);
                // The action runs first and the bar dismisses afterwards, so the listener sees the
                // bar still showing.
                bar.dismissWithEvent(1);
                return;
            }
            case 3: {
                RecorderFragment fragment = (RecorderFragment) target;
                AudioRecordHolder audioRecord = (AudioRecordHolder) extra;
                Checks.checkParameterNotNull(fragment, "this$0");
                Checks.checkParameterNotNull(audioRecord, "$audioRecord");
                fragment.listener.onRecordClicked(audioRecord);
                return;
            }
            default: {
                NoteFragment fragment = (NoteFragment) target;
                View view = (View) extra;
                int initialValue = NoteFragment.INITIAL_VALUE;
                Checks.checkParameterNotNull(fragment, "this$0");
                Checks.checkNotNull(view);
                Context context = fragment.hostContext();
                InputMethodManager manager = (InputMethodManager) (context != null
                        ? context.getSystemService("input_method") : null);
                if (manager != null) {
                    // The keyboard is hidden before the fragment closes, while the view still has
                    // its window token.
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The path is plain concatenation, so directory must end with a separator:
                // "notes/" + "a.txt" gives "notes/a.txt". The result of delete is not checked, so
                // onFileDeleted fires even when nothing was removed.
                new File(fragment.directory + fragment.fileName).delete();
                fragment.close();
                NoteCallback callback = fragment.callback;
                if (callback != null) {
                    callback.onFileDeleted();
                }
                return;
            }
        }
    }
}
