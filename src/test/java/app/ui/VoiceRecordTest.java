/*
 * Opens the Trip album through ViewPhotoTest.openTrip and taps the third of four bottom bar
 * buttons to show the recorder. It then grants the audio permission and starts and stops a
 * recording. Because nothing writes audio, a file is placed between start and stop where the
 * recorder's output is expected, in the vault cache directory. The album's VaultAsset rows are
 * then counted through SQL: one audio row, and four rows in all.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import app.album2.AlbumDetailFragment;
import app.ui2.ViewPhotoTest;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In an album, the bar's record button opens the recorder; a recording is stored in the album. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest extends AlbumSteps {
    @Test
    public void recordingIsStoredInTheAlbum() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = ViewPhotoTest.openTrip(activity);
        long album = detail.getCurrentAlbum().albumId;
        // the album's bottom bar: import, create album, record, camera
        ViewGroup bar = detail.bottomBar;
        assertEquals(4, bar.getChildCount());
        // Index 2 is the record button, following the bar order above.
        bar.getChildAt(2).performClick();
        idle(600);
        waitFor(() -> fragment(activity[0], VoiceRecordFragment.class) != null && fragment(activity[0], VoiceRecordFragment.class).isResumed());
        VoiceRecordFragment recorder = fragment(activity[0], VoiceRecordFragment.class);

        // The permission is granted only once the recorder is open, just before the record tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        recorder.getRecordButton().performClick();
        idle(600);
        assertTrue(recorder.recordingStarted);
        // what the microphone wrote (the host's recorder writes no file)
        byte[] sound = new byte[4096];
        // The filler bytes are i*7 truncated to a byte, which keeps the file non-empty.
        for (int i = 0; i < sound.length; i++) sound[i] = (byte) (i * 7);
        Files.write(new File(StorageDirs.getCacheSubdir("vault"), "recording.m4a").toPath(), sound);
        // The pause gives the recording some length before it is stopped.
        idle(1500);
        recorder.getRecordButton().performClick();
        waitFor(() -> rows("SELECT mimeType FROM VaultAsset WHERE albumId = ? AND mimeType LIKE 'audio/%'", album).size() == 1);
        List<List<String>> rows = rows("SELECT fileName FROM VaultAsset WHERE albumId = ?", album);
        // This is the album's total row count, which includes the single audio row checked above.
        assertEquals(4, rows.size());
    }
}
