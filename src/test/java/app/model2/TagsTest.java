/*
 * Tests tagging a vault photo. Each test resets the vault, seeds an asset, starts the app with
 * unlocked("Calculator"), finds the photo by search and presses TAG to open AddTagViewController.
 * Tags are typed into the screen's input and added with its plus button. Done stores them, and the
 * tests read them back with SQL over the TagAlbum rows that the asset's three tag columns
 * reference. Other tests check that a second tag is refused without membership and that a tag's
 * settings screen shows its name.
 */
package app.model2;

import app.ui.MainActivity;
import app.vault2.VaultAsset;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.VaultSteps;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tags, given to a photo found by the search (its TAG button) and kept in the vault's TagAlbum rows. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest extends SettingsSteps {
    @Before
    public void vault() {
        // Reset before every test, since the assertions below count TagAlbum rows by name.
        VaultSteps.resetVault();
    }

    private static AddTagViewController tagScreen(MainActivity activity) {
        // Searches for "towel", which the seeded asset's "beach towel" text contains, then selects
        // sea.jpg.
        VaultSteps.searchAndSelect(activity, "towel", "sea.jpg");
        tapText(activity, "TAG");
        waitFor(() -> fragment(activity, AddTagViewController.class) != null);
        idle(600);
        return fragment(activity, AddTagViewController.class);
    }

    /**
     * Types the name and presses the plus button, then idles so the screen can react before the
     * next step.
     */
    private static void add(AddTagViewController screen, String name) {
        VaultSteps.editor(screen.getTagInput()).setText(name);
        ((android.view.View) screen.addButtonLazy.getValue()).performClick(); // "+"
        idle(300);
    }

    private static List<Map<String, Object>> tags(VaultAsset asset) {
        // Matches any TagAlbum whose id equals one of the asset's tagAlbum1 to tagAlbum3, giving
        // one row per tag name. Under SQL's IN, a NULL column matches nothing.
        return VaultSteps.rows("SELECT t.name FROM VaultAsset a JOIN TagAlbum t ON t.id IN (a.tagAlbum1, a.tagAlbum2, a.tagAlbum3) WHERE a.id = ?", asset.getId());
    }

    @Test
    public void tagIsKept() throws Exception {
        VaultAsset asset = VaultSteps.seed("Misc", "sea.jpg", "beach towel", false);
        MainActivity activity = unlocked("Calculator");
        AddTagViewController screen = tagScreen(activity);
        android.view.View field = screen.getTagInput(), plus = (android.view.View) screen.addButtonLazy.getValue();
        // The field must end before the plus button begins, both must be measured, and the
        // existing tags list must sit below the recent tags label.
        assertTrue(describe(activity), field.getWidth() > 0 && plus.getHeight() > 0 && field.getRight() <= plus.getLeft()
                && screen.getExistingTagsView().getHeight() > 0 && screen.getExistingTagsView().getTop() >= screen.getRecentTagsLabel().getBottom()); // the box's field and "+", the recent tags under their label
        add(screen, "trip");
        // One child means the add went through, and a width above zero shows its cell was laid
        // out.
        waitFor(() -> screen.getSelectedTagsView().getChildCount() == 1 && screen.getSelectedTagsView().getChildAt(0).getWidth() > 0); // the chosen tag's cell has its width
        tapBarItem(activity, screen, "Done");
        // The stored tag shows up only after Done, so the test polls until the join returns a row.
        waitFor(() -> !tags(asset).isEmpty());
        assertEquals("trip", tags(asset).get(0).get("name"));
        waitFor(() -> fragment(activity, AddTagViewController.class) == null);
    }

    /** Without membership one tag per photo: a second asks for the upgrade, and only the first is kept. */
    @Test
    public void secondTagNeedsMembership() throws Exception {
        VaultAsset asset = VaultSteps.seed("Misc", "sea.jpg", "beach towel", false);
        MainActivity activity = unlocked("Calculator");
        AddTagViewController screen = tagScreen(activity);
        add(screen, "trip");
        // Without membership this second add brings up the upgrade alert instead of joining the
        // selection.
        add(screen, "sea");
        waitText(activity, "Upgrade to add more tags");
        android.view.View cancel = text(fragment(activity, alert2.AlertViewController.class).requireView(), "Cancel"); // the alert's, not the search's
        while (!cancel.isClickable()) cancel = (android.view.View) cancel.getParent();
        cancel.performClick();
        // A null result means the alert's text is gone from the whole window.
        waitFor(() -> text(activity.getWindow().getDecorView(), "Upgrade to add more tags") == null);
        idle(600);
        tapBarItem(activity, screen, "Done");
        waitFor(() -> !tags(asset).isEmpty());
        idle(600);
        // One tag on the asset, one TagAlbum row for trip and none for sea show that the refused
        // tag was never stored.
        assertEquals(1, tags(asset).size());
        assertEquals(1, VaultSteps.rows("SELECT id FROM TagAlbum WHERE name = ?", "trip").size());
        assertEquals(0, VaultSteps.rows("SELECT id FROM TagAlbum WHERE name = ?", "sea").size());
    }

    /** A tag's settings (its button under the Collections tab): the Name row shows the tag's name. */
    @Test
    public void tagSettingsShowTheName() {
        // Inserts the tag row directly, with every other listed column set to zero, so no tagging
        // flow is needed. `order` is quoted because ORDER is an SQL keyword.
        cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO TagAlbum (fake, name, `order`, sortOption, recentlyUsedDate, innerColor, colorDirty, nameDirty) VALUES (0, ?, 0, 0, 0, 0, 0, 0)", new Object[]{"trip"});
        MainActivity activity = unlocked("Calculator");
        app.albumlist.AlbumListFragment list = fragment(activity, app.albumlist.AlbumListFragment.class);
        ((android.view.View) list.getAlbumTabs().buttons.get(1)).performClick(); // Collections
        androidx.recyclerview.widget.RecyclerView tags = list.getCollectionsView().getCollectionView();
        // Each poll scrolls to the last item before looking for "trip", since the row may be off
        // screen until then.
        waitFor(() -> { tags.scrollToPosition(tags.getAdapter().getItemCount() - 1); return text(tags, "trip") != null; });
        android.view.View row = text(tags, "trip");
        while (row.getParent() != tags) row = (android.view.View) row.getParent();
        ((TagCellHolder) tags.getChildViewHolder(row)).backButton.performClick();
        waitFor(() -> fragment(activity, TagSettingsFragment.class) != null);
        TagSettingsFragment screen = fragment(activity, TagSettingsFragment.class);
        // Passes once both the Name label and the tag's name appear in the settings list.
        waitFor(() -> text(screen.getCollectionView(), "Name") != null && text(screen.getCollectionView(), "trip") != null);
    }
}
