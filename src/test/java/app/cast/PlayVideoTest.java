package app.cast;

import android.net.Uri;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DataSpec;
import app.calculator.CalculatorFragment;
import app.ui.MainActivity;
import app.ui.StorageDirs;
import app.ui.TransitionFragment;
import collection.adapter.GridIndexPath;
import app.ui2.VaultAssetPageDataSource;
import app.ui2.VaultAssetPageViewController;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.videoplayer.EncryptedFileDataSource;
import java.io.File;
import java.lang.ref.WeakReference;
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

/** J49 Play vault videos: the player takes the album's videos and audio as its playlist and plays the decrypted file. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest extends AppStart {
    List<VaultAsset> items;
    byte[] mp4 = FSteps.fakeMp4(4096);

    @Before
    public void vault() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        FSteps.emptyVault();
        VaultAlbum trip = FSteps.album("Trip");
        items = Arrays.asList(FSteps.asset(trip, "a.wav", FSteps.wav(500)), FSteps.asset(trip, "p.jpg", FSteps.jpeg(4, 4, 0xff0000)),
                FSteps.asset(trip, "clip.mp4", mp4));
    }

    /** The pager over the album's items (the album screen is the pager's data source). */
    VideoPlayerFragment open(VaultAsset asset) {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        VaultAssetPageViewController pager = new VaultAssetPageViewController();
        VaultAssetPageDataSource album = new VaultAssetPageDataSource() {
            public int numberOfSections(VaultAssetPageViewController page) { return 1; }
            public int numberOfItems(VaultAssetPageViewController page, int section) { return items.size(); }
            public VaultAsset assetAt(VaultAssetPageViewController page, GridIndexPath position) { return items.get(position.item); }
        };
        pager.setParentControllerRef(new WeakReference<>(album));
        VideoPlayerFragment player = new VideoPlayerFragment(pager, asset);
        TransitionFragment.presentFragment(fragment(activity, CalculatorFragment.class), player, null, null, null);
        waitFor(() -> player.isResumed());
        return player;
    }

    @Test
    public void playsTheAlbumsMediaDecrypted() throws Exception {
        VideoPlayerFragment player = open(items.get(0));
        assertEquals(2, player.getAssets().size());
        assertEquals(items.get(0).fileName, player.getAssets().get(0).fileName);
        assertEquals(items.get(2).fileName, player.getAssets().get(1).fileName);
        assertEquals(items.get(0).fileName, player.getFileNameLabel().getText().toString());
        for (int tries = 1; player.player().getPlaybackState() != Player.STATE_READY; tries++) {
            try {
                waitFor(() -> player.player().getPlaybackState() == Player.STATE_READY); // the player's own thread: slow on a busy machine
            } catch (AssertionError e) {
                if (tries == 6) throw e;
            }
        }

        player.playNext();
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
