package app.cloud2;

import app.ui.MainActivity;
import example.drives.DriveServer;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.VaultSteps;
import testutil.CloudSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** PV Cloud's auto backup for a member: the vault's album and photo reach the program's server and its storage. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest extends CloudSteps {
    /** A member logs in with the e-mail code: the sync adds the album and the photo on the server and puts the photo's vault file into the storage (B2). */
    @Test
    public void loginSyncsAnAlbumsPhoto() throws Exception {
        app.vault2.VaultAsset photo = VaultSteps.seed("Trip", "sea.jpg", null, false);
        // a device has an Android id (the sync's reports carry it)
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        startBackend();
        startDrives();
        online();
        String email = "a@b.example";
        backend.setMember(email, true); // the account's private cloud plan, as the server has it on record
        MainActivity activity = logIn(email);
        VaultSteps.waitLong(() -> backend.records(email, "asset").size() == 1 && backend.records(email, "asset").get(0).optBoolean("finished"));
        List<JSONObject> albums = backend.records(email, "album");
        assertEquals(1, albums.size());
        assertEquals("Trip", albums.get(0).getString("name"));
        JSONObject asset = backend.records(email, "asset").get(0);
        assertEquals(albums.get(0).getLong("id"), asset.getLong("album_id"));
        assertEquals("sea", asset.getString("file_name"));
        DriveServer.Node stored = null;
        for (DriveServer.Node node : drives.nodes("b2:pvstandin")) if (node.name.equals(asset.getLong("user_id") + "/" + asset.getLong("id"))) stored = node;
        assertNotNull("the photo's file in the storage", stored);
        assertArrayEquals(VaultSteps.raw(photo.fileName), stored.data); // the vault file as stored (encrypted)
        assertTrue(VaultSteps.rows("SELECT cloudId FROM VaultAsset WHERE cloudId = ?", asset.getLong("id")).size() == 1);
        waitFor(() -> describe(activity).contains("\"1/1 files synced\"")); // the album list's footer, from en.json's pattern, finished (no "Syncing now" line)
        waitFor(() -> describe(activity).contains("\"1 cloud files\"")); // the Settings card, from the user info read again after the run
        scrollAndTap(activity, email); // the account page: the plan's end date, from en.json's pattern
        waitFor(() -> fragment(activity, app.settings.DeleteAccountFragment.class) != null && describe(activity).contains("\"Valid To: ") && !describe(activity).contains("\"Valid To: x\"")); // the account page, then its plan's end date (another screen may show a "Valid To: " line first)
        app.settings.DeleteAccountFragment page = fragment(activity, app.settings.DeleteAccountFragment.class);
        android.view.View cloud = (android.view.View) page.vipSectionLazy.getValue(), plan = (android.view.View) page.renewSectionLazy.getValue();
        idle(300);
        assertTrue("the plan's card under the cloud card, each the page's width", plan.getTop() >= cloud.getBottom() && plan.getWidth() == cloud.getWidth() && cloud.getWidth() == ((android.view.View) cloud.getParent()).getWidth());
    }

    /** Two photos shared into the vault go to its Default Album: a member's sync sends both, and the album list's footer counts them. */
    @Test
    public void syncedSharedPhotosCountInTheFooter() throws Exception {
        VaultSteps.resetVault();
        org.robolectric.Robolectric.setupContentProvider(VaultSteps.SenderProvider.class, "test.sender");
        byte[] tulip = VaultSteps.payload();
        tulip[tulip.length - 1]++;
        cn.evnemex.pv.share.ShareActivity.nativeLibLoaded = true;
        android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM,
                new java.util.ArrayList<>(java.util.Arrays.asList(VaultSteps.SenderProvider.put("rose.jpg", "image/jpeg", VaultSteps.payload()), VaultSteps.SenderProvider.put("tulip.jpg", "image/jpeg", tulip))));
        app.importer.ImportFragment importer = (app.importer.ImportFragment) org.robolectric.Robolectric.buildActivity(cn.evnemex.pv.share.ShareActivity.class, share).setup().get()
                .getSupportFragmentManager().findFragmentByTag(app.albumlist.AlbumListFragment.class.getName());
        waitFor(() -> importer.getAddButton().getVisibility() == android.view.View.VISIBLE);
        importer.getAddButton().performClick();
        waitFor(() -> VaultSteps.rows("SELECT a.id FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id WHERE b.name = ?", "Default Album").size() == 2);
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        startBackend();
        startDrives();
        online();
        backend.setMember("g@h.example", true);
        MainActivity activity = logIn("g@h.example");
        VaultSteps.waitLong(() -> backend.records("g@h.example", "asset").stream().filter(a -> a.optBoolean("finished")).count() == 2);
        waitFor(() -> describe(activity).contains("\"2/2 files synced\""));
    }

    /** A member whose files the server keeps in Aliyun OSS (the China store's cloud): the sync puts the photo's vault file there through the OSS client. */
    @Test
    public void loginSyncsAPhotoToAliyunOss() throws Exception {
        app.vault2.VaultAsset photo = VaultSteps.seed("Trip", "sea.jpg", null, false);
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        example.oss.OssServer oss = new example.oss.OssServer(); // the OSS client speaks HTTPS to *.aliyuncs.com: a proxy and a trust store point it here
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(oss.start()));
        System.setProperty("javax.net.ssl.trustStore", oss.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        try {
            startBackend();
            startDrives();
            online();
            String email = "e@f.example";
            backend.setMember(email, true);
            backend.setOssStorage(email, true);
            logIn(email);
            VaultSteps.waitLong(() -> backend.records(email, "asset").size() == 1 && backend.records(email, "asset").get(0).optBoolean("finished"));
            JSONObject asset = backend.records(email, "asset").get(0);
            assertEquals(example.backend.PvBackendServer.OSS_BUCKET, asset.getString("oss_bucket_name"));
            assertArrayEquals(VaultSteps.raw(photo.fileName), oss.object(example.backend.PvBackendServer.OSS_BUCKET + "/" + asset.getLong("user_id") + "/" + asset.getLong("id")));
        } finally {
            oss.stop();
            System.clearProperty("https.proxyHost");
            System.clearProperty("javax.net.ssl.trustStore");
        }
    }

    /** A synced tag whose color is changed here: the next sync sends the new color to the server. */
    @Test
    public void editedTagColorReachesTheServer() throws Exception {
        VaultSteps.seed("Trip", "sea.jpg", null, false);
        cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO TagAlbum (fake, name, `order`, sortOption, recentlyUsedDate, innerColor, colorDirty, nameDirty) VALUES (0, ?, 0, 0, 0, 1, 0, 0)", new Object[]{"trip"});
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        startBackend();
        startDrives();
        online();
        String email = "t@u.example";
        backend.setMember(email, true);
        MainActivity activity = logIn(email);
        VaultSteps.waitLong(() -> backend.records(email, "tag").size() == 1 && !VaultSteps.rows("SELECT id FROM TagAlbum WHERE cloudId IS NOT NULL").isEmpty());
        waitFor(() -> describe(activity).contains("\"1/1 files synced\""));
        cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE TagAlbum SET innerColor = 4, colorDirty = 1 WHERE name = ?", new Object[]{"trip"});
        CloudSyncManager.shared.startSync();
        VaultSteps.waitLong(() -> backend.records(email, "tag").get(0).optLong("color") == 4);
        assertEquals("trip", backend.records(email, "tag").get(0).getString("name"));
        waitFor(() -> VaultSteps.rows("SELECT id FROM TagAlbum WHERE colorDirty = 0").size() == 1 && describe(activity).contains("\"1/1 files synced\""));
    }

    /** A synced photo whose album row is gone: the cloud clean-up task moves it into the Default Album. */
    @Test
    public void syncedPhotoWithoutItsAlbumGoesToTheDefaultAlbum() throws Exception {
        VaultSteps.seed("Trip", "sea.jpg", null, false);
        androidx.sqlite.db.SupportSQLiteDatabase db = cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        db.execSQL("UPDATE VaultAsset SET cloudId = 7");
        db.execSQL("DELETE FROM VaultAlbum WHERE name = ?", new Object[]{"Trip"});
        java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(new app.album4.AlbumTaskRunner(99, CloudSyncManager.shared)::invoke);
        new Thread(task).start();
        waitFor(task::isDone);
        task.get();
        assertEquals(1, VaultSteps.rows("SELECT a.id FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id WHERE b.name = ?", "Default Album").size()); // was left pointing at no album
    }

    /** A logged-in account without the cloud plan: the sync sends nothing (no album, no photo on the server or in the storage). */
    @Test
    public void nonMemberLoginSyncsNothing() throws Exception {
        VaultSteps.seed("Trip", "sea.jpg", null, false);
        startBackend();
        startDrives();
        online();
        String email = "c@d.example";
        backend.setMember(email, false);
        MainActivity activity = logIn(email);
        waitFor(() -> app.prefs.AppPrefs.getJwtToken() != null);
        idle(5000);
        assertTrue(backend.records(email, "album").isEmpty());
        assertTrue(backend.records(email, "asset").isEmpty());
        for (DriveServer.Node node : drives.nodes("b2:pvstandin")) assertTrue(node.name, node.folder);
        assertTrue(VaultSteps.rows("SELECT id FROM VaultAsset WHERE cloudId IS NOT NULL").isEmpty());
        // the album list's cloud header (42 high): its pill shows the cloud icon, then the label, in one row inside it
        android.view.View label = text(fragment(activity, app.albumlist.AlbumListFragment.class).getCollectionView2(), "Start Cloud Backup");
        android.view.View icon = ((android.view.ViewGroup) label.getParent()).getChildAt(0), pill = (android.view.View) label.getParent();
        assertTrue("icon " + icon.getTop() + "-" + icon.getBottom() + ", label " + label.getLeft() + "," + label.getTop() + " " + label.getWidth() + "x" + label.getHeight() + " in a pill " + pill.getHeight() + " high",
                label.getWidth() > 0 && label.getHeight() > 0 && label.getLeft() >= icon.getRight() && icon.getTop() >= 0 && icon.getBottom() <= pill.getHeight() && (label.getTop() + label.getBottom()) / 2 == pill.getHeight() / 2);
    }
}
