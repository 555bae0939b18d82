package app.cloud.ui;

import app.ui.MainActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.CSteps;
import testutil.CloudSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** J44: a member restores the photos of a cloud drive's backup into the vault. */
@RunWith(RobolectricTestRunner.class)
public class CloudRestoreTest extends CloudSteps {
    /** Settings' Download, OneDrive, "Download whole backup": the backup's album folder comes back as a vault album holding the photo. */
    @Test
    public void restoresTheWholeBackupFromOneDrive() throws Exception {
        byte[] photo = CSteps.payload();
        startBackend();
        startDrives();
        online();
        ownPermanentMembership();
        seedOneDrive("sea.jpg", photo, "pvappdata", "assets", "Trip"); // another device's backup of album "Trip"
        MainActivity activity = settingsRow("Download");
        waitFor(() -> text(activity.getWindow().getDecorView(), "OneDrive") != null);
        tapText(activity, "OneDrive");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Download whole backup") != null);
        idle(600);
        tapText(activity, "Download whole backup");
        waitFor(() -> fragment(activity, CloudTransferFragment.class) != null);
        CSteps.waitLong(() -> !CSteps.rows("SELECT id FROM VaultAsset").isEmpty());
        waitFor(() -> text(activity.getWindow().getDecorView(), "Downloaded successfully") != null);
        List<Map<String, Object>> assets = CSteps.rows("SELECT a.fileName, b.name FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id");
        assertEquals(1, assets.size());
        assertEquals("sea.jpg", assets.get(0).get("fileName"));
        assertEquals("Trip", assets.get(0).get("name"));
        assertArrayEquals(photo, CSteps.plain("sea.jpg"));
    }
}
