/*
 * Checks sorting through the FileListSection sheet, both on the album list and inside an album.
 * The list tests seed albums, then either pick Name twice or drag a cell. They wait on AppPrefs'
 * albums sort option, the shown titles and the stored orderKeyStr order. The album tests import
 * photos with chosen names, sizes and import order, pick rows through pickSort and compare the
 * grid with waitShown. On failure, waitShown reports the sort option and each stored file's name,
 * size and date. drag imitates a long press and move with raw touch events.
 */
package app.albumlist;

import app.prefs.AppPrefs;
import app.sortoptions.FileListSection;
import app.ui.MainActivity;
import app.sortoptions.TitleStyle;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;

/** The album list's sort button: by name, then the same row again turns the order round. An album dragged (long
 *  press, move, lift) to another place keeps it: the custom order is stored and becomes the sort option. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSortTest extends AlbumSteps {
    @Test
    public void sortByNameBothWays() {
        album("Gamma", null);
        album("Alpha", null);
        // The albums are seeded out of order, so only a name sort gives Alpha, Beta, Gamma.
        album("Beta", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);

        tapBar(list, cn.evnemex.pv.R.id.toolbar_right_button2); // sort, closed by back without a pick (the sheet hands on no order)
        shown(activity[0], FileListSection.class);
        activity[0].onBackPressed();
        waitFor(() -> fragment(activity[0], FileListSection.class) == null); // the sheet's dismissal runs past 600 ms

        tapBar(list, cn.evnemex.pv.R.id.toolbar_right_button2); // sort
        shown(activity[0], FileListSection.class);
        tapText(activity[0], "Name");
        // The first pick of Name stores TYPE_FIRST; picking the same row again stores TYPE_SECOND
        // and reverses the list.
        waitFor(() -> TitleStyle.TYPE_FIRST.equals(AppPrefs.getAlbumsSortOption()));
        waitTitles(list, List.of("Alpha", "Beta", "Gamma"));

        tapBar(list, cn.evnemex.pv.R.id.toolbar_right_button2);
        shown(activity[0], FileListSection.class);
        tapText(activity[0], "Name");
        waitFor(() -> TitleStyle.TYPE_SECOND.equals(AppPrefs.getAlbumsSortOption()));
        waitTitles(list, List.of("Gamma", "Beta", "Alpha"));
    }

    @Test
    public void draggedAlbumKeepsItsPlace() {
        album("Alpha", null);
        album("Beta", null);
        album("Gamma", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        // The list starts in seeded order.
        waitTitles(list, List.of("Alpha", "Beta", "Gamma"));
        drag(list, "Alpha", "Gamma");
        // Dropping Alpha on Gamma's place puts Alpha last and moves the other two up.
        waitTitles(list, List.of("Beta", "Gamma", "Alpha"));
        // A drag switches the stored option to TYPE_FIFTH.
        waitFor(() -> TitleStyle.TYPE_FIFTH.equals(AppPrefs.getAlbumsSortOption()));
        List<String> stored = new java.util.ArrayList<>();
        // orderKeyStr, read back in order, must match what the list shows.
        for (List<String> row : rows("SELECT name FROM VaultAlbum WHERE name IN ('Alpha','Beta','Gamma') ORDER BY orderKeyStr")) stored.add(row.get(0));
        assertEquals(List.of("Beta", "Gamma", "Alpha"), stored);
    }

    /** In an album, the sort bar's File Name sorts by name: the bar and the album's stored option show it. */
    @Test
    public void albumSortBarShowsThePickedOrder() {
        app.vault2.VaultAlbum trip = album("Trip", null);
        photo(trip, 0x336699);
        MainActivity[] activity = new MainActivity[1];
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        app.album2.AlbumDetailFragment detail = shown(activity[0], app.album2.AlbumDetailFragment.class);
        detail.getSortBar().getSortButton().performClick();
        shown(activity[0], FileListSection.class);
        tapText(activity[0], "File Name");
        // rows returns text, so the album's sortOption column is compared as a string.
        waitFor(() -> rows("SELECT sortOption FROM VaultAlbum WHERE name='Trip'").get(0).get(0).equals("2"));
        assertEquals(app.sortoptions.FileSortOrder.FILE_NAME_ASC, detail.getSortBar().getSortOption()); // stayed importDateAscending
        assertEquals("File Name", String.valueOf(detail.getSortBar().getSortButton().getTitle()));
    }

    /**
     * In an album: the photos show in each option's order (they showed in its reverse). Imported b_small, c_big, a_mid
     * (that order of import, sizes small < mid < big): every option and direction gives another order of the three.
     */
    @Test
    public void albumPhotosFollowThePickedOrder() {
        app.vault2.VaultAlbum trip = album("Trip", null);
        // Sides 8, 48 and 20 make the files small, big and mid. The import order is b, c, a and
        // the name order is a, b, c.
        namedPhoto(trip, "b_small", 8);
        namedPhoto(trip, "c_big", 48);
        namedPhoto(trip, "a_mid", 20);
        MainActivity[] activity = new MainActivity[1];
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        app.album2.AlbumDetailFragment detail = shown(activity[0], app.album2.AlbumDetailFragment.class);
        // opened in the album's own order, import date ascending: oldest first
        waitShown(detail, List.of("b_small", "c_big", "a_mid"));
        pickSort(activity[0], detail, "File Name");
        waitShown(detail, List.of("a_mid", "b_small", "c_big"));
        pickSort(activity[0], detail, "File Name"); // the same row again: descending
        waitShown(detail, List.of("c_big", "b_small", "a_mid"));
        pickSort(activity[0], detail, "File Size");
        waitShown(detail, List.of("b_small", "a_mid", "c_big"));
        pickSort(activity[0], detail, "File Size");
        waitShown(detail, List.of("c_big", "a_mid", "b_small"));
        // A newly picked row starts ascending, even after a descending pick of another row.
        pickSort(activity[0], detail, "Import Date");
        waitShown(detail, List.of("b_small", "c_big", "a_mid"));
        pickSort(activity[0], detail, "Import Date");
        waitShown(detail, List.of("a_mid", "c_big", "b_small"));
    }

    /** The album's sort bar, then the sheet's row. */
    static void pickSort(MainActivity activity, app.album2.AlbumDetailFragment detail, String row) {
        detail.getSortBar().getSortButton().performClick();
        tapIn(shown(activity, FileListSection.class), row); // the sheet's row (the bar's button shows the picked row's name too)
        // Waits for the sheet to close so the next tap or grid read does not land on it.
        waitFor(() -> fragment(activity, FileListSection.class) == null);
    }

    /** Waits until the grid's photo cells show these photos (file names without the extension), in this order. */
    static void waitShown(app.album2.AlbumDetailFragment detail, List<String> names) {
        try {
            waitFor(() -> shownNames(detail).equals(names));
        } catch (AssertionError e) {
            // On timeout, repeats the check as an assertEquals whose message holds the sort option
            // and every asset's name, size and import date.
            assertEquals(detail.getSortBar().getSortOption() + " " + rows("SELECT fileName, fileSize, importDate FROM VaultAsset"), names, shownNames(detail));
        }
    }

    /** The names of the photos the grid's cells show, cell by cell. */
    static List<String> shownNames(app.album2.AlbumDetailFragment detail) {
        List<String> names = new java.util.ArrayList<>();
        androidx.recyclerview.widget.UICollectionView grid = detail.collectionView();
        // Reads the photos section's count, then each cell by index path. A position with no
        // AssetCell, or whose tag is not a VaultAsset, adds String.valueOf of the tag ("null" when
        // there is none), so the mismatch shows.
        int count = grid.getItemCountInSection(detail.photosSectionIndex);
        for (int i = 0; i < count; i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder cell = grid.getCellForItem(new collection.adapter.GridIndexPath(i, detail.photosSectionIndex));
            Object shown = cell instanceof app.grid.AssetCell ? ((app.grid.AssetCell) cell).getTag() : null;
            // The pattern drops the last dot and everything after it, provided no further dot
            // follows: b_small.jpg becomes b_small.
            names.add(shown instanceof app.vault2.VaultAsset ? ((app.vault2.VaultAsset) shown).fileName.replaceFirst("\\.[^.]*$", "") : String.valueOf(shown));
        }
        return names;
    }

    /** A photo imported under this name: a side x side JPEG of noise (a bigger side, a bigger file), a moment after the one before. */
    static app.vault2.VaultAsset namedPhoto(app.vault2.VaultAlbum album, String name, int side) {
        // Sets up the key store on the calling thread before the import runs in the background.
        testutil.VaultSteps.installKeyStore();
        return background(() -> {
            Thread.sleep(50); // each import its own import date
            // A fresh temp directory for each call lets two photos share a name without one file
            // overwriting the other.
            java.io.File dir = java.nio.file.Files.createTempDirectory(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir().toPath(), "named").toFile();
            java.io.File file = new java.io.File(dir, name + ".jpg");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // Seeding the noise with the side gives the same pixels for the same side, so photos
            // with different sides differ in content and checksum.
            java.util.Random noise = new java.util.Random(side);
            // Random pixels compress poorly as JPEG, so the file grows with the side.
            for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) image.setRGB(x, y, noise.nextInt(0x1000000));
            javax.imageio.ImageIO.write(image, "jpg", file);
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
            // %032x pads the unsigned digest to 32 hex digits and keeps its leading zeros.
            String md5 = String.format("%032x", new java.math.BigInteger(1, digest));
            return app.vault.VaultRepository.importAsset(app.vault.VaultBloc.INSTANCE, file, album, null, "JPG", new java.util.Date(), null, null, md5,
                    null, null, null, null, null, null, null, null, 0);
        });
    }

    /** A person's drag: press on one album cell, hold, move onto another, lift. */
    static void drag(AlbumListFragment list, String from, String to) {
        androidx.recyclerview.widget.RecyclerView cv = list.getCollectionView2();
        android.view.View source = cell(list, from), target = cell(list, to);
        // These are the centres of the two cells in the list's own coordinates, since getX and
        // getY are relative to the parent.
        float x = source.getX() + source.getWidth() / 2f, y = source.getY() + source.getHeight() / 2f;
        float tx = target.getX() + target.getWidth() / 2f, ty = target.getY() + target.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        cv.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout, plus a margin, lets the list pick the cell up for
        // dragging.
        idle(android.view.ViewConfiguration.getLongPressTimeout() + 200);
        // Ten moves of a tenth of the way each, with pauses between them, so the drag follows a
        // path instead of jumping.
        for (int step = 1; step <= 10; step++) {
            float px = x + (tx - x) * step / 10, py = y + (ty - y) * step / 10;
            cv.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, px, py, 0));
            idle(50);
        }
        // Lifting at the target's centre drops the cell there; the idle lets the drop finish.
        cv.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, tx, ty, 0));
        idle(600);
    }

    static android.view.View cell(AlbumListFragment list, String title) {
        android.view.ViewGroup cv = list.getCollectionView2();
        // Only laid-out children are searched, so a title that is off screen throws.
        for (int i = 0; i < cv.getChildCount(); i++) {
            Object holder = list.getCollectionView2().getChildViewHolder(cv.getChildAt(i));
            if (holder instanceof AlbumViewHolder && title.contentEquals(((AlbumViewHolder) holder).titleLabel.getText())) return cv.getChildAt(i);
        }
        throw new AssertionError("no " + title + " cell");
    }
}
