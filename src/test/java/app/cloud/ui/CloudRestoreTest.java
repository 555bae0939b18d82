package app.cloud.ui;

import app.ui.MainActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.VaultSteps;
import testutil.CloudSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member restores the photos of a cloud drive's backup into the vault. */
@RunWith(RobolectricTestRunner.class)
public class CloudRestoreTest extends CloudSteps {
    /** Settings' Download, OneDrive, "Download whole backup": the backup's album folder comes back as a vault album holding the photo. */
    @Test
    public void restoresTheWholeBackupFromOneDrive() throws Exception {
        byte[] photo = VaultSteps.payload();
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
        VaultSteps.waitLong(() -> !VaultSteps.rows("SELECT id FROM VaultAsset").isEmpty());
        waitFor(() -> text(activity.getWindow().getDecorView(), "Downloaded successfully") != null);
        waitFor(() -> text(activity.getWindow().getDecorView(), "1 files are downloaded.") != null); // the summary, from en.json's pattern
        android.view.View summary = text(activity.getWindow().getDecorView(), "1 files are downloaded."); // laid out below the bar (a download has no account header)
        assertTrue("summary at " + summary.getTop() + ", " + summary.getHeight() + " high", ((android.view.View) summary.getParent()).getTop() >= fragment(activity, CloudTransferFragment.class).navigationBar().getBottom() && summary.getHeight() > 0);
        android.view.View done = text(activity.getWindow().getDecorView(), "Downloaded successfully"); // the summary's text starts below the title's
        assertTrue("summary text at " + (summary.getTop() + ((android.widget.TextView) summary).getTotalPaddingTop()) + ", title ends at " + done.getBottom(), summary.getTop() + ((android.widget.TextView) summary).getTotalPaddingTop() >= done.getBottom());
        List<Map<String, Object>> assets = VaultSteps.rows("SELECT a.fileName, b.name FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id");
        assertEquals(1, assets.size());
        assertEquals("sea.jpg", assets.get(0).get("fileName"));
        assertEquals("Trip", assets.get(0).get("name"));
        assertArrayEquals(photo, VaultSteps.plain("sea.jpg"));
        // the drive file's record stays, pointing at the photo, so a later download or backup knows it is in the vault
        assertEquals("drive records of the restored photo", 1, VaultSteps.rows("SELECT c.id FROM CloudId c JOIN VaultAsset a ON c.assetId = a.id").size());
    }

    /** Dropbox, signed in through its redirect, "Download whole backup": Dropbox answers lower-case paths, which it finds whatever the case. */
    @Test
    public void restoresTheWholeBackupFromDropbox() throws Exception {
        byte[] photo = VaultSteps.payload();
        startBackend();
        startDrives();
        online();
        ownPermanentMembership();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(drives.baseUrl() + "content.dropboxapi.com/2/files/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Dropbox-API-Arg", "{\"path\":\"/pvappdata/assets/Trip/sea.jpg\"}"); // another device's backup of album "Trip"
        c.setDoOutput(true);
        c.getOutputStream().write(photo);
        assertEquals(200, c.getResponseCode());
        MainActivity activity = settingsRow("Download");
        waitFor(() -> text(activity.getWindow().getDecorView(), "DropBox") != null);
        tapText(activity, "DropBox");
        waitFor(() -> { // Dropbox's sign-in page opens in the browser, then its redirect comes back
            android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getData() != null && "www.dropbox.com".equals(next.getData().getHost());
        });
        org.robolectric.Robolectric.buildActivity(cn.evnemex.pv.Cloud.Cloud3rdSchemeActivity.class, new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(app.cloud.drive.DropboxCloudService.redirectScheme + "://1/connect?code=c1"))).create();
        waitFor(() -> text(activity.getWindow().getDecorView(), "Download whole backup") != null);
        idle(600);
        tapText(activity, "Download whole backup");
        waitFor(() -> fragment(activity, CloudTransferFragment.class) != null);
        VaultSteps.waitLong(() -> !VaultSteps.rows("SELECT id FROM VaultAsset").isEmpty()); // without: an "Error" alert, nothing restored
        List<Map<String, Object>> assets = VaultSteps.rows("SELECT a.fileName, b.name FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id");
        assertEquals("Trip", assets.get(0).get("name"));
        assertArrayEquals(photo, VaultSteps.plain((String) assets.get(0).get("fileName")));
    }

    /** "Download partial photos": the backup's folders open as lists; the photo ticked in the album's folder and DOWNLOAD restore that photo into the album. */
    @Test
    public void restoresAPickedPhotoFromOneDrive() throws Exception {
        byte[] photo = VaultSteps.payload();
        startBackend();
        startDrives();
        online();
        ownPermanentMembership();
        seedOneDrive("sea.jpg", photo, "pvappdata", "assets", "Trip");
        MainActivity activity = settingsRow("Download");
        waitFor(() -> text(activity.getWindow().getDecorView(), "OneDrive") != null);
        tapText(activity, "OneDrive");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Download partial photos") != null);
        idle(600);
        tapText(activity, "Download partial photos");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Trip") != null);
        tapText(activity, "Trip");
        waitFor(() -> text(activity.getWindow().getDecorView(), "sea.jpg") != null);
        CloudFilesTest.tapCheckbox(activity, "sea.jpg");
        CloudFilesTest.tapLast(activity.getWindow().getDecorView(), "DOWNLOAD"); // the pushed list's bar (the lists below have one too)
        waitFor(() -> fragment(activity, CloudTransferFragment.class) != null);
        waitFor(() -> text(fragment(activity, CloudTransferFragment.class).getCollectionView(), "sea.jpg") != null); // the transfer's row names its file
        VaultSteps.waitLong(() -> !VaultSteps.rows("SELECT id FROM VaultAsset").isEmpty());
        List<Map<String, Object>> assets = VaultSteps.rows("SELECT a.fileName, b.name FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id");
        assertEquals(1, assets.size());
        assertEquals("Trip", assets.get(0).get("name"));
        assertArrayEquals(photo, VaultSteps.plain((String) assets.get(0).get("fileName")));
    }
}
