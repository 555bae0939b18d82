/*
 * Tests the cloud file manager reached from Settings against a local fake drive server.
 * openOneDrive starts the backend and drives, grants a membership, seeds one file and opens the
 * OneDrive list. The tests then delete that file or create a folder, and check both the server's
 * nodes and the rows on screen. tapCheckbox, tapLast and clickable find views by the text they
 * show, then climb up or search down to the view that takes the tap. has asks the fake server
 * whether a node with a given name exists.
 */
package app.cloud.ui;

import app.ui.MainActivity;
import example.drives.DriveServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.CloudSteps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A member manages the files on a drive (delete) from settings' third-party cloud Delete. */
@RunWith(RobolectricTestRunner.class)
public class CloudFilesTest extends CloudSteps {
    /** A member's OneDrive holding sea.jpg in the program's asset folder, its list opened from Settings. */
    MainActivity openOneDrive() throws Exception {
        // Brings up the fake backend and drive servers that the settings screens talk to. Once the
        // device is online, it grants the membership these screens require.
        startBackend();
        startDrives();
        online();
        ownPermanentMembership();
        // Seeds three bytes named sea.jpg on the fake OneDrive. The trailing arguments are the
        // folder path from the root, pvappdata then assets.
        seedOneDrive("sea.jpg", new byte[]{1, 2, 3}, "pvappdata", "assets");
        MainActivity activity = settingsRow("Delete");
        // Waits for the drive list to show before tapping the OneDrive entry.
        waitFor(() -> text(activity.getWindow().getDecorView(), "OneDrive") != null);
        tapText(activity, "OneDrive");
        return activity;
    }

    @Test
    public void deletesAFileOnOneDrive() throws Exception {
        MainActivity activity = openOneDrive();
        // the drive's backup files (the program's asset folder), in edit mode: tick the photo, DELETE, confirm
        waitFor(() -> text(activity.getWindow().getDecorView(), "sea.jpg") != null);
        tapCheckbox(activity, "sea.jpg");
        // the file's row: its name above its date, the checkbox a square at the row's end (not over the row)
        android.view.View row = text(activity.getWindow().getDecorView(), "sea.jpg");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        // Climbs from the name's TextView to the view that is a direct child of the RecyclerView,
        // then asks the RecyclerView for that row's holder.
        app.cells.ExistingItemCell cell = (app.cells.ExistingItemCell) ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getChildViewHolder(row);
        // The name's bottom may sit at most one pixel below the date's top, and the checkbox must
        // take less than half the row's width.
        assertTrue("name " + cell.nameLabel.getTop() + "-" + cell.nameLabel.getBottom() + ", date from " + cell.pathLabel.getTop() + ", checkbox " + cell.actionButton.getWidth() + " wide in a row " + row.getWidth(),
                cell.nameLabel.getBottom() <= cell.pathLabel.getTop() + 1 && cell.actionButton.getWidth() * 2 < row.getWidth());
        // the whole date ("2026-12-15 06:29:38") begins after the icon, not under it, and the name above it where it does (not centred)
        waitFor(() -> cell.pathLabel.getWidth() > 0 && cell.iconView.getWidth() > 0);
        assertTrue("icon to " + cell.iconView.getRight() + ", name from " + cell.nameLabel.getLeft() + ", date from " + cell.pathLabel.getLeft() + " (" + cell.pathLabel.getText() + ")",
                cell.pathLabel.getLeft() >= cell.iconView.getRight() && cell.nameLabel.getLeft() == cell.pathLabel.getLeft());
        // the list's bottom bar shows its DELETE button, with a toolbar's height
        android.view.View delete = text(activity.getWindow().getDecorView(), "DELETE");
        assertTrue("DELETE laid out: " + delete.getWidth() + "x" + delete.getHeight(), delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
        tapText(activity, "DELETE");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Do you want to delete files?") != null);
        tapLast(activity.getWindow().getDecorView(), "Delete"); // the sheet's action, above the settings row of that name
        // Polls the drive server until the file is gone. The folder that held it must still exist.
        waitFor(() -> !has("sea.jpg"));
        assertTrue(has("assets"));
        waitFor(() -> text(activity.getWindow().getDecorView(), "sea.jpg") == null); // its row leaves the list
    }

    /** New Folder: Save stays greyed and does nothing while the name is empty; with a name it makes the folder, which joins the list. */
    @Test
    public void createsAFolderOnOneDrive() throws Exception {
        MainActivity activity = openOneDrive();
        waitFor(() -> text(activity.getWindow().getDecorView(), "sea.jpg") != null);
        // pressItem fires the list fragment's create-folder bar item directly.
        testutil.SettingsSteps.pressItem(activity, fragment(activity, CloudItemListFragment.class).createFolderBarButtonItem);
        // field finds the alert's text field, so a non-null result means the New Folder alert is
        // open.
        waitFor(() -> field(activity.getWindow().getDecorView()) != null);
        // The "Save" label may not be the clickable view itself, so the loop below climbs to the
        // clickable ancestor that carries the enabled state.
        android.view.View save = text(activity.getWindow().getDecorView(), "Save");
        while (!save.isClickable()) save = (android.view.View) save.getParent();
        assertTrue("Save enabled with an empty name", !save.isEnabled());
        // The node count before the tap on the greyed Save is compared afterwards to show that no
        // folder was made.
        int nodes = drives.nodes("onedrive").size();
        tapText(activity, "Save");
        assertTrue("the alert stays and no folder is made", field(activity.getWindow().getDecorView()) != null && drives.nodes("onedrive").size() == nodes);
        field(activity.getWindow().getDecorView()).setText("Summer 2026");
        // The idle lets the text change reach the alert, so Save becomes enabled before the tap.
        idle(300);
        tapText(activity, "Save");
        waitFor(() -> has("Summer 2026") && text(activity.getWindow().getDecorView(), "Summer 2026") != null);
    }

    /** Taps the checkbox of the list row that shows this name. */
    static void tapCheckbox(MainActivity activity, String name) {
        android.view.View row = text(activity.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        // clickable returns the row's first shown descendant that has a click listener, and that
        // view is taken as the checkbox.
        android.view.View box = clickable((android.view.ViewGroup) row);
        assertNotNull("no checkbox in the row of " + name, box);
        box.performClick();
        idle(600);
    }

    /**
     * Searches depth-first, children from last to first, before checking the view itself, so the
     * match found is the latest one in drawing order. It returns true after tapping that one view,
     * and false when nothing shown carries the label.
     */
    static boolean tapLast(android.view.View view, String label) {
        if (view instanceof android.view.ViewGroup) {
            for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) if (tapLast(((android.view.ViewGroup) view).getChildAt(i), label)) return true;
        }
        // Only a shown TextView whose text equals the label exactly counts as a match.
        if (!(view instanceof android.widget.TextView) || !view.isShown() || !label.contentEquals(((android.widget.TextView) view).getText())) return false;
        while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        // By this point the tap target is the nearest clickable view at or above the label. The
        // climb stops at the top of the view tree.
        view.performClick();
        idle(600);
        return true;
    }

    /**
     * A pre-order search for the first shown view with a click listener. A subtree that matches is
     * searched a second time to return its result.
     */
    private static android.view.View clickable(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child.isShown() && child.hasOnClickListeners()) return child;
            if (child instanceof android.view.ViewGroup && clickable((android.view.ViewGroup) child) != null) return clickable((android.view.ViewGroup) child);
        }
        return null;
    }

    /**
     * Scans every node the fake OneDrive lists and compares names exactly.
     */
    private boolean has(String name) {
        for (DriveServer.Node node : drives.nodes("onedrive")) if (node.name.equals(name)) return true;
        return false;
    }
}
