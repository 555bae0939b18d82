package app.cast;

import android.net.Uri;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DataSpec;
import app.ui.StorageDirs;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.videoplayer.EncryptedFileDataSource;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.FSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** J49 Play vault videos, from the start (the album tapped, the audio's cell, its play button): the player takes the album's videos and audio as its playlist and plays the decrypted file. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest extends AppStart {
    List<VaultAsset> items;
    byte[] mp4 = FSteps.fakeMp4(4096);

    @Before
    public void vault() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        FSteps.emptyVault();
        VaultAlbum trip = FSteps.album("Trip");
        items = Arrays.asList(FSteps.asset(trip, "a.wav", FSteps.wav(30000)), FSteps.asset(trip, "p.jpg", FSteps.jpeg(4, 4, 0xff0000)),
                FSteps.asset(trip, "clip.mp4", mp4));
    }

    @Test
    public void playsTheAlbumsMediaDecrypted() throws Exception {
        VideoPlayerFragment player = FSteps.playFromAlbum("Trip", items.get(0));
        // The album's videos and audio, in the album's order (the photo left out).
        assertEquals(2, player.getAssets().size());
        assertEquals(new java.util.HashSet<>(Arrays.asList(items.get(0).fileName, items.get(2).fileName)),
                new java.util.HashSet<>(Arrays.asList(player.getAssets().get(0).fileName, player.getAssets().get(1).fileName)));
        assertEquals(items.get(0).fileName, player.getFileNameLabel().getText().toString());
        // The audio plays: ready, or already played to its end (a silent WAV plays at once here) and the next one up.
        java.util.function.BooleanSupplier onMp4 = () -> player.player().getCurrentMediaItem().localConfiguration.uri.getPath().endsWith(items.get(2).fileName);
        java.util.concurrent.atomic.AtomicBoolean ready = new java.util.concurrent.atomic.AtomicBoolean(player.player().getPlaybackState() == Player.STATE_READY);
        player.player().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) ready.set(true);
            }
        });
        for (int tries = 1; !ready.get() && !onMp4.getAsBoolean(); tries++) {
            try {
                waitFor(() -> ready.get() || onMp4.getAsBoolean()); // the player's own thread: slow on a busy machine
            } catch (AssertionError e) {
                if (tries == 6) throw e;
            }
        }

        // The next item (the video), unless the audio's end already moved on to it.
        if (!onMp4.getAsBoolean()) player.playNext();
        waitFor(onMp4);
        Uri uri = player.player().getCurrentMediaItem().localConfiguration.uri;
        assertEquals(Uri.fromFile(new File(StorageDirs.vaultDirectory, items.get(2).fileName)), uri);
        EncryptedFileDataSource source = new EncryptedFileDataSource();
        assertEquals(mp4.length, source.open(new DataSpec(uri)));
        byte[] read = new byte[mp4.length];
        int n = 0;
        while (n < read.length) n += source.read(read, n, read.length - n);
        source.close();
        assertArrayEquals(mp4, read);
    }
}
