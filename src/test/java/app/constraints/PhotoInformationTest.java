package app.constraints;

import app.ui.MainActivity;
import app.vault2.VaultAsset;
import java.io.File;
import java.text.DateFormat;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;
import testutil.GSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * J26: the viewer's MORE, then Information: the photo's name, format, size, album, dates and resolution. Until a tap
 * on a photo in an album opens the viewer on main, the viewer comes through the program's classes (GSteps.viewer),
 * over the album list that the calculator's code unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoInformationTest extends GSteps {
    private static AssetMetadataFragment openInformation(MainActivity[] activity, VaultAsset asset) {
        returningUser("1234", "Calculator");
        activity[0] = launch();
        typeCalculator(activity[0], "1234%");
        waitFor(() -> fragment(activity[0], app.albumlist.AlbumListFragment.class) != null);
        viewer(activity[0], asset);
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "MORE") != null);
        tapText(activity[0], "MORE");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Information") != null);
        tapText(activity[0], "Information");
        waitFor(() -> fragment(activity[0], AssetMetadataFragment.class) != null && fragment(activity[0], AssetMetadataFragment.class).isResumed());
        idle(600);
        return fragment(activity[0], AssetMetadataFragment.class);
    }

    private static void shows(MainActivity activity, String value) {
        assertNotNull("no \"" + value + "\" in\n" + describe(activity), text(activity.getWindow().getDecorView(), value));
    }

    @Test
    public void informationShowsThePhotosDetails() throws Exception {
        VaultAsset asset = storePhoto(64, 48);
        MainActivity[] activity = new MainActivity[1];
        AssetMetadataFragment page = openInformation(activity, asset);
        long size = new File(app.ui.StorageDirs.assetDir, asset.fileName).length();
        shows(activity[0], "photo.jpg");
        shows(activity[0], "JPG");
        shows(activity[0], size + " Bytes");
        shows(activity[0], "Edits");
        shows(activity[0], "64 x 48 Pixels");
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, app.locale.LocaleUtils.currentLocale());
        shows(activity[0], format.format(asset.importDate));
        // a photo has no duration row
        assertNull(text(activity[0].getWindow().getDecorView(), "Duration:"));
        // the file's real size is what the vault keeps for it from now on
        List<List<String>> rows = DSteps.rows("SELECT fileSize FROM VaultAsset WHERE id = ?", asset.getId());
        assertEquals(String.valueOf(size), rows.get(0).get(0));
        // a tap on the page closes it
        page.requireView().performClick();
        waitFor(() -> fragment(activity[0], AssetMetadataFragment.class) == null);
        assertNotNull(fragment(activity[0], app.ui2.VaultAssetPageViewController.class));
    }
}
