/*
 * Tests backing up vault photos to a cloud drive. The first test shows that without a membership,
 * Upload raises the membership alert instead of the drive list. The second seeds a vault photo,
 * signs in to the fake OneDrive, picks the photo through the album picker and waits for the fake
 * server to hold it. It then checks the transfer screen, the accounts row and the uploaded node's
 * folder path and plain bytes. pickerOf, tapIn and barButton locate picker fragments and tappable
 * views, and uploaded reads the server's first stored file.
 */
package app.cloud.ui;

import alert2.AlertViewController;
import app.photo.util.AppFlags;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.CloudSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A vault photo backed up to a cloud drive (members only). */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest extends CloudSteps {
    /** Without a membership, Upload offers the membership instead of the drives. */
    @Test
    public void membersOnly() throws Exception {
        // No drives are started and no membership is granted, so the membership alert is the only
        // path Upload can take.
        startBackend();
        online();
        MainActivity activity = settingsRow("Upload");
        // Confirms the app still sees no premium unlock before checking the alert.
        assertFalse(AppFlags.isPremiumUnlocked());
        waitFor(() -> fragment(activity, AlertViewController.class) != null);
        assertNotNull(text(activity.getWindow().getDecorView(), "Get Pro"));
        assertNotNull(text(activity.getWindow().getDecorView(), "Uploading photos to the third party cloud is a privilege of members, please get the membership to use this feature."));
        // The drive accounts screen must not have been opened.
        assertNull(fragment(activity, CloudAccountsFragment.class));
    }

    /** A member picks an album's photo for OneDrive: the drive gets the photo's plain bytes in the album's folder inside the program's asset folder. */
    @Test
    public void uploadsAPhotoToOneDrive() throws Exception {
        testutil.VaultSteps.resetVault();
        // Seeds one photo into album "Trip" of a freshly reset vault. plain decrypts it, so the
        // upload can be compared with the real content.
        app.vault2.VaultAsset photo = testutil.VaultSteps.seed("Trip", "sea.jpg", null, false);
        byte[] plain = testutil.VaultSteps.plain(photo.fileName);
        startBackend();
        startDrives();
        online();
        ownPermanentMembership();
        MainActivity activity = settingsRow("Upload");
        waitFor(() -> text(activity.getWindow().getDecorView(), "OneDrive") != null);
        android.view.View drive = text(activity.getWindow().getDecorView(), "OneDrive"); // the drive's row shows its name (beside its Add pill)
        assertTrue("drive name laid out: " + drive.getWidth() + "x" + drive.getHeight(), drive.getWidth() > 0 && drive.getHeight() > 0);
        tapText(activity, "OneDrive");
        // A non-empty account list means the OneDrive sign-in has finished.
        waitFor(() -> !cloudAccounts().isEmpty());
        // signed in: the album picker; the album, its photo, then the picker's confirm
        waitFor(() -> fragment(activity, renralix.AlbumRenraLixController.class) != null);
        idle(600);
        // The search is limited to the picker's own view, so only its "Trip" entry can match.
        tapIn(fragment(activity, renralix.AlbumRenraLixController.class).requireView(), "Trip");
        waitFor(() -> pickerOf(activity, "Trip") != null);
        renralix.AlbumRenraLixController album = pickerOf(activity, "Trip");
        androidx.recyclerview.widget.RecyclerView grid = album.getCollectionView();
        // The test taps the grid's second child, so the wait requires more than one child to be
        // laid out.
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        idle(600);
        // barButton returns the shown view whose click listener routes to the picker's confirm
        // item, or null when no such view is drawn.
        android.view.View confirm = barButton(activity.getWindow().getDecorView(), album.confirmBarButtonItem);
        // the picker's bar (initialNavBarVisible = false) is not drawn yet: its item is pressed through the bar button's own listener then
        if (confirm != null) confirm.performClick(); else album.confirmBarButtonItem.onClick(new android.view.View(activity));
        waitFor(() -> fragment(activity, CloudTransferFragment.class) != null);
        assertNotNull("the transfer screen's title", text(activity.getWindow().getDecorView(), "Uploading"));
        // Polls the fake server until a non-empty file node appears.
        waitFor(() -> uploaded() != null);
        waitFor(() -> text(activity.getWindow().getDecorView(), "Uploaded successfully") != null);
        CloudTransferFragment transfer = fragment(activity, CloudTransferFragment.class); // its account header below the bar: the storage bar and usage line have sizes
        assertTrue("header at " + ((android.view.View) transfer.getUsageLabel().getParent()).getTop() + ", bar " + transfer.getAccountSizeBar().getWidth() + "x" + transfer.getAccountSizeBar().getHeight() + ", usage " + transfer.getUsageLabel().getHeight() + " high",
                ((android.view.View) transfer.getUsageLabel().getParent()).getTop() >= transfer.navigationBar().getBottom() && transfer.getAccountSizeBar().getWidth() > 0 && transfer.getAccountSizeBar().getHeight() > 0 && transfer.getUsageLabel().getHeight() > 0);
        waitFor(() -> transfer.getUsageLabel().getText().toString().endsWith(" of 10.7 G used") && transfer.getAccountSizeBar().getProgress().floatValue() > 0 && transfer.getAccountSizeBar().getProgress().floatValue() < 1); // the drive's use after the upload: "x of y used", the bar its used share
        android.view.View ok = text(activity.getWindow().getDecorView(), "OK"); // the button that closes the finished transfer
        assertTrue("OK laid out: " + ok.getWidth() + "x" + ok.getHeight(), ok.getWidth() > 0 && ok.getHeight() > 0);
        // Both colours are compared as ARGB ints, so white must match exactly.
        assertEquals("OK's title colour on its accent fill", android.graphics.Color.WHITE, ((android.widget.TextView) ok).getCurrentTextColor());
        // OK, then Upload again: the signed-in account's row, its Remove button a pill at the row's end (not over the row)
        tapText(activity, "OK");
        // Back in Settings, Upload opens the accounts list again, this time with the signed-in
        // account.
        scrollAndTap(activity, "Upload");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Remove") != null);
        // The "Remove" label's parent is the pill whose width is checked.
        android.view.View remove = (android.view.View) text(activity.getWindow().getDecorView(), "Remove").getParent();
        // The pill must take less than half of its row's width.
        assertTrue("Remove " + remove.getWidth() + " wide in a row " + ((android.view.View) remove.getParent()).getWidth() + " wide", remove.getWidth() * 2 < ((android.view.View) remove.getParent()).getWidth());
        android.view.View name = text(activity.getWindow().getDecorView(), "OneDrive User"), login = text(activity.getWindow().getDecorView(), "user@onedrive.example");
        assertTrue("the account's name above its address, both before Remove: " + name.getTop() + "-" + name.getBottom() + " / " + login.getTop() + ", " + login.getRight() + " / " + remove.getLeft(),
                name.getBottom() <= login.getTop() + 1 && login.getRight() <= remove.getLeft());
        // both begin after the drive's logo, not under it, the one where the other does (not centred)
        android.view.View row = remove;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        // The drive's logo is read from the row's RemoveRowCell holder, found through the
        // RecyclerView.
        android.view.View logo = ((app.cells.RemoveRowCell) ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getChildViewHolder(row)).icon;
        waitFor(() -> logo.getWidth() > 0);
        assertTrue("the drive's logo to " + logo.getRight() + ", the name from " + name.getLeft() + ", the address from " + login.getLeft(), login.getLeft() >= logo.getRight() && name.getLeft() == login.getLeft());
        example.drives.DriveServer.Node file = uploaded();
        // The file must sit at pvappdata/assets/Trip/sea.jpg and hold the photo's plain bytes, not
        // the encrypted vault copy.
        assertEquals("sea.jpg", file.name);
        assertEquals("Trip", file.parent.name);
        assertEquals("assets", file.parent.parent.name);
        assertEquals("pvappdata", file.parent.parent.parent.name);
        assertArrayEquals(plain, file.data);
    }

    /**
     * Returns the first node that is not a folder and has data. It returns null until the upload's
     * bytes reach the server.
     */
    private example.drives.DriveServer.Node uploaded() {
        for (example.drives.DriveServer.Node node : drives.nodes("onedrive")) if (!node.folder && node.data.length > 0) return node;
        return null;
    }

    /**
     * Returns the first album picker fragment in the activity whose album has this name, or null
     * while none is attached.
     */
    private static renralix.AlbumRenraLixController pickerOf(MainActivity activity, String name) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof renralix.AlbumRenraLixController && ((renralix.AlbumRenraLixController) f).album != null && name.equals(((renralix.AlbumRenraLixController) f).album.name)) return (renralix.AlbumRenraLixController) f;
        }
        return null;
    }

    /** Taps the view showing this text inside root (or its nearest parent that handles taps). */
    private static void tapIn(android.view.View root, String label) {
        // Climbs from the matching text to the nearest view with a click listener, stopping at the
        // top of the tree.
        android.view.View view = text(root, label);
        assertNotNull("no view shows \"" + label + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        view.performClick();
        idle(600);
    }

    /** The shown bar button (a toolbar's) that runs this bar item. */
    static android.view.View barButton(android.view.View root, app.ui2.ItemStyle item) {
        // Hidden subtrees are skipped whole, so only a drawn button can match.
        if (!root.isShown()) return null;
        if (root.hasOnClickListeners()) {
            try {
                // Reads View's private listener record by reflection, then its click-listener
                // field. The view matches when that listener is a ClickRouter targeting this item.
                java.lang.reflect.Method info = android.view.View.class.getDeclaredMethod("getListenerInfo");
                info.setAccessible(true);
                Object listeners = info.invoke(root);
                java.lang.reflect.Field click = listeners.getClass().getDeclaredField("mOnClickListener");
                click.setAccessible(true);
                Object listener = click.get(listeners);
                if (listener instanceof app.ui.ClickRouter && ((app.ui.ClickRouter) listener).getTarget() == item) return root;
            } catch (ReflectiveOperationException e) {
                // Any reflection failure fails the test instead of being skipped.
                throw new AssertionError(e);
            }
        }
        // Searches the children depth-first in order and returns the first match.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = barButton(((android.view.ViewGroup) root).getChildAt(i), item);
                if (found != null) return found;
            }
        }
        return null;
    }
}
