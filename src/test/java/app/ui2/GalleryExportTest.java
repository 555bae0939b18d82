/*
 * Checks gallery export from the photo viewer, using Robolectric and a fake media store. Each test
 * seeds one photo in "Beach 2026", opens it through viewerOn, taps EXPORT and then inspects the
 * rows that TestMediaStore received. setUp resets the vault and the store's static state,
 * registers the store as the "media" provider, grants one free use and stores a cloud config. The
 * tests then change one condition each: a second export after the first, no free use left, or a
 * store that refuses inserts.
 */
package app.ui2;

import app.ads.RewardAdAlert;
import app.ui.MainActivity;
import app.vault2.VaultAsset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import progress.ProgressViewController;
import testutil.AppStart;
import testutil.VaultSteps;
import testutil.VaultSteps.TestMediaStore;
import app.album2.AlbumDetailFragment;
import collection.adapter.GridIndexPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the viewer: EXPORT writes the photo, decrypted, into the gallery; no free use left: the reward prompt; a refused write. */
@RunWith(RobolectricTestRunner.class)
public class GalleryExportTest extends AppStart {
    @Before
    public void setUp() {
        VaultSteps.resetVault();
        // ROWS and refuseInserts are static, so they carry over between tests unless they are
        // reset here.
        TestMediaStore.ROWS.clear();
        TestMediaStore.refuseInserts = false;
        // Registered under the "media" authority, so the app's gallery writes land in
        // TestMediaStore.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        app.prefs.AppPrefs.getNormalRewardCountToday(); // a fresh day: one free use (the settings object outlives a test)
        app.prefs.AppPrefs.setNormalRewardCount(1);
        // The device (every phone has an id) is in the reward A/B test, as the downloaded settings put it (threshold 0).
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "0123456789abcdef");
        // commit() writes synchronously, so the config is stored before any activity starts and
        // reads it.
        app.prefs.AppPrefs.prefs.edit().putString("cloud_config", "{\"adPlacements\":{},\"interstitialPolicy\":[],\"rewardedAdGrayThreshold\":0}").commit();
    }

    /** From the album list: a tap on the album, a tap on its photo: the viewer. */
    private static MainActivity viewerOn(VaultAsset asset) {
        MainActivity activity = VaultSteps.unlocked("1234");
        tapText(activity, "Beach 2026");
        waitFor(() -> fragment(activity, AlbumDetailFragment.class) != null);
        AlbumDetailFragment album = fragment(activity, AlbumDetailFragment.class);
        // A count of exactly 1 holds because every test seeds a single asset before calling
        // viewerOn.
        waitFor(() -> album.hasDataSource() && album.collectionView().getItemCountInSection(album.photosSectionIndex) == 1);
        // Lets the grid settle before its first cell is looked up and clicked.
        idle(600);
        album.collectionView().getCellForItem(new GridIndexPath(0, album.photosSectionIndex)).itemView.performClick();
        // The viewer counts as open once an EXPORT label is on screen.
        waitFor(() -> text(activity.getWindow().getDecorView(), "EXPORT") != null);
        // Page 0 must be the seeded asset, so the later checks are about the right photo.
        assertEquals(asset.getId(), fragment(activity, VaultAssetPageViewController.class).getAssetAt(0).getId());
        return activity;
    }

    @Test
    public void exportWritesDecryptedCopy() throws Exception {
        VaultAsset asset = VaultSteps.seed("Beach 2026", "sea.jpg", "", false);
        MainActivity activity = viewerOn(asset);
        tapText(activity, "EXPORT");
        // First waits for a written row, then for the progress screen to close.
        VaultSteps.waitLong(() -> !TestMediaStore.ROWS.isEmpty());
        try {
            VaultSteps.waitLong(() -> fragment(activity, ProgressViewController.class) == null);
        } catch (AssertionError e) {
            // On a timeout the error carries describe(activity), so the failure shows what was on
            // screen.
            throw new AssertionError(describe(activity), e);
        }
        VaultSteps.assertExported(asset);
    }

    /** The export uses up today's free use: the next EXPORT asks for the ad. */
    @Test
    public void exportUsesTheFreeUse() throws Exception {
        VaultAsset asset = VaultSteps.seed("Beach 2026", "sea.jpg", "", false);
        MainActivity activity = viewerOn(asset);
        tapText(activity, "EXPORT");
        // Both conditions must hold at once, so the second tap comes only after the first export
        // has fully finished.
        VaultSteps.waitLong(() -> !TestMediaStore.ROWS.isEmpty() && fragment(activity, ProgressViewController.class) == null);
        tapText(activity, "EXPORT");
        waitFor(() -> fragment(activity, RewardAdAlert.class) != null);
        // The second tap wrote nothing: the single free use (count 1 from setUp) is spent.
        assertEquals(1, TestMediaStore.ROWS.size());
    }

    /** Ads on (billing unpaid) and today's free use spent: the reward prompt instead of the export. */
    @Test
    public void noFreeUseLeftAsksForTheAd() throws Exception {
        VaultAsset asset = VaultSteps.seed("Beach 2026", "sea.jpg", "", false);
        app.prefs.AppPrefs.getNormalRewardCountToday();
        // Replaces setUp's count of 1 with 0, so the first EXPORT already finds no free use.
        app.prefs.AppPrefs.setNormalRewardCount(0);
        MainActivity activity = viewerOn(asset);
        tapText(activity, "EXPORT");
        idle(600);
        waitFor(() -> fragment(activity, RewardAdAlert.class) != null);
        // The prompt appears instead of the export, so the store got no row.
        assertTrue(TestMediaStore.ROWS.isEmpty());
    }

    /** The gallery refuses the write: the progress screen closes, nothing is written, the photo stays. */
    @Test
    public void refusedExportClosesProgress() throws Exception {
        VaultAsset asset = VaultSteps.seed("Beach 2026", "sea.jpg", "", false);
        // Set before the viewer opens, so the first insert is refused.
        TestMediaStore.refuseInserts = true;
        MainActivity activity = viewerOn(asset);
        tapText(activity, "EXPORT");
        idle(2000);
        VaultSteps.waitLong(() -> fragment(activity, ProgressViewController.class) == null);
        assertTrue(describe(activity), text(activity.getWindow().getDecorView(), "Exporting ...") == null);
        assertTrue(TestMediaStore.ROWS.isEmpty());
        // One VaultAsset row still has a null deletedDate, so the refused export did not delete
        // the photo.
        assertEquals(1, VaultSteps.rows("SELECT id FROM VaultAsset WHERE deletedDate IS NULL").size());
    }
}
