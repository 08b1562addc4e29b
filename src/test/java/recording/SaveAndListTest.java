/*
 * Tests what follows a finished recording on the screen behind btnVelnelia: the save sheet, saving
 * under a name, the record list, playback from it, deletion, and a recording the player refuses.
 * Setup grants the microphone, starts recording, creates the file the encoder would write and taps
 * done, so every test starts with a SaveRecordBottomSheet showing. Saved rows go to the Room
 * database "audioRecords" on a background thread, and the list fills from another thread. For that
 * reason waitUntil alternates real sleeps with looper time until a condition holds.
 */
package recording;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import app.velnelia.VelneliaFragment;
import dialog.SaveRecordBottomSheet;
import dradazo.music.virtual.HomeActivity;
import dradazo.music.virtual.R;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.db.AudioRecord;
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

@RunWith(RobolectricTestRunner.class)
public class SaveAndListTest {
    private HomeActivity activity;
    private VelneliaFragment screen;
    private VoiceRecordFragmentVertical widget;

    @Before // records on the 16-key screen and taps done, which opens the save sheet
    public void recordAndTapDone() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.btnVelnelia).performClick();
        looper().idle();
        screen = (VelneliaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        widget = (VoiceRecordFragmentVertical) screen.getChildFragmentManager().findFragmentById(R.id.recordView);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(widget.requireView(), R.id.rlRecord);
        // createNewFile returns false for a file that already exists, so a leftover file fails
        // setup.
        assertTrue(new File(widget.outputDir + widget.fileName).createNewFile()); // the encoder's output
        tap(widget.requireView(), R.id.doneBtn);
    }

    private static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        looper().idle();
    }

    /**
     * Each round sleeps 10 ms so the background threads can run, then moves the looper 20 ms to
     * deliver what they posted; 500 rounds give about 5 s of real time.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException { // Room's, the list's threads
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            looper().idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private View sheet() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The sheet's views live in its dialog window's decor view; null means no sheet is
            // showing, as after a delete.
            if (f instanceof SaveRecordBottomSheet) return ((SaveRecordBottomSheet) f).getDialog().getWindow().getDecorView();
        }
        return null;
    }

    private List<AudioRecord> rows() {
        // A separate Room instance opened on the same database name reads the rows the app wrote;
        // it is closed right after the query.
        AppDatabase db = Room.databaseBuilder(activity, AppDatabase.class, "audioRecords").allowMainThreadQueries().build();
        List<AudioRecord> rows = db.audioRecordDao().getAll();
        db.close();
        return rows;
    }

    private View saveAsAndOpenList(String name) throws InterruptedException {
        ((TextView) sheet().findViewById(R.id.recordName)).setText(name);
        tap(sheet(), R.id.saveRecordBtn);
        // Waits for the background insert before opening the list, or the list could load empty.
        waitUntil(() -> !rows().isEmpty());
        tap(widget.requireView(), R.id.listBtn);
        RecyclerView list = screen.requireView().findViewById(R.id.recordList);
        // Waits until the RecyclerView has laid out a row; the newly saved record is the only one,
        // at index 0.
        waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void userSavesUnderANameSeesItInTheListAndPlaysIt() throws Exception {
        // recorded is the widget's own output file, and path is where a save under "Evening song"
        // should move it.
        String recorded = widget.outputDir + widget.fileName, path = widget.outputDir + "Evening song.mp3";
        View row = saveAsAndOpenList("Evening song");
        assertTrue(new File(path).exists() && !new File(recorded).exists()); // renamed
        assertEquals(View.GONE, activity.binding.bannerID.getVisibility());
        assertEquals("Evening song", ((TextView) row.findViewById(R.id.recordTitle)).getText().toString());
        // The duration reads as two-digit minutes and seconds, e.g. 00:05.
        assertTrue(((TextView) row.findViewById(R.id.recordDuration)).getText().toString().matches("\\d\\d:\\d\\d"));

        // 5000 ms of media info for the renamed file lets the shadow player prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        row.performClick();
        // stepped: idle() would also run the stop icon's 2 s spin to its end
        for (int i = 0; i < 50 && (widget.mediaPlayer == null || !widget.mediaPlayer.isPlaying()); i++) looper().runOneTask();
        // The stepping loop gives up after 50 tasks, and this check then fails.
        assertTrue(widget.mediaPlayer.isPlaying());
        assertEquals("Playing Evening song", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.binding.ivStop.getVisibility());
        assertNotNull(screen.binding.ivStop.getAnimation());
        looper().idleFor(Duration.ofSeconds(6)); // to the end
        // After the 5000 ms song ends, the widget clears its playing flag.
        assertFalse(widget.isPlaying);

        activity.onBackPressed();
        looper().idle();
        // Back removes the list fragment and brings the banner back.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentFileViewer));
        assertEquals(View.VISIBLE, activity.binding.bannerID.getVisibility());
    }

    @Test
    public void deleteRemovesTheFileAndResetsTheWidget() {
        File file = new File(widget.outputDir + widget.fileName);
        // Delete removes the file, dismisses the sheet and resets the widget label.
        tap(sheet(), R.id.deleteRecordBtn);
        assertFalse(file.exists());
        assertNull(sheet());
        assertEquals("Recording canceled", ShadowToast.getTextOfLatestToast());
        assertEquals("Record", ((TextView) widget.requireView().findViewById(R.id.recordText)).getText().toString());
    }

    @Test
    public void theOfferedNameKeepsTheFileWhereItIs() throws Exception {
        String path = widget.outputDir + widget.fileName;
        String offered = ((TextView) sheet().findViewById(R.id.recordName)).getText().toString();
        // The offered name is the file name without its .mp3 ending.
        assertEquals(widget.fileName, offered + ".mp3");
        saveAsAndOpenList(offered);
        // Saving under the offered name keeps the file at its path, and the row stores that same
        // path.
        assertTrue(new File(path).exists());
        assertEquals(path, rows().get(0).filePath);
    }

    @Test
    public void aRecordingThatCannotPlayIsReported() throws Exception {
        saveAsAndOpenList("Broken").performClick(); // no media info for its file: the player refuses it
        // 150 ms covers the widget's delayed start, so the failed attempt has already run.
        looper().idleFor(Duration.ofMillis(150));
        assertFalse(widget.isPlaying);
        // showedToast looks at every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("Cannot play Broken"));
    }
}
