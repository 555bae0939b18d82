/*
 * Shared steps for the album tests, built on AppStart. They start the app unlocked, store albums
 * and photos the way the program does, run database work on a background thread, read rows, and
 * find, wait for and tap views. The store steps and rows() all go through background(), so tests
 * call them from the main thread. Failures carry describe()'s dump of the screen where a missing
 * view would otherwise say little.
 */
package testutil;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import app.albumlist.AlbumListFragment;
import app.albumlist.AlbumViewHolder;
import app.ui.MainActivity;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import cn.evnemex.pv.database.VaultDatabase;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** The albums' steps: stored albums, the unlocked album list, its cells, and the vault's rows. */
public abstract class AlbumSteps extends AppStart {
    /** A returning user who typed the real code on the calculator: the album list is up. */
    public static AlbumListFragment startUnlocked(MainActivity[] activityOut) {
        // Stores passcode 1234 with the Calculator theme, so the code typed below unlocks the
        // vault.
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        // The code followed by %, as the passcode tests type it.
        typeCalculator(activity, "1234%");
        // Waits for the list to be resumed as well as added, so its views are laid out before the
        // tests use them.
        waitFor(() -> fragment(activity, AlbumListFragment.class) != null && fragment(activity, AlbumListFragment.class).isResumed());
        idle(600);
        // Handing the activity back through the array gives callers the activity as well as the
        // list.
        activityOut[0] = activity;
        AlbumListFragment list = fragment(activity, AlbumListFragment.class);
        assertNotNull(describe(activity), list);
        return list;
    }

    /** An album stored the way the program stores one (VaultBloc.createAlbum). */
    public static VaultAlbum album(String name, VaultAlbum parent) {
        return background(() -> VaultBloc.createAlbum(VaultBloc.INSTANCE, name, false, parent));
    }

    /** A photo (a small solid JPEG) imported into the album the way the import stores one. */
    public static app.vault2.VaultAsset photo(VaultAlbum album, int rgb) {
        // Installed on the calling thread before the import runs in the background.
        VaultSteps.installKeyStore();
        return background(() -> {
            java.io.File file = java.io.File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // Every pixel gets the one color, so photos differ only by rgb.
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb);
            javax.imageio.ImageIO.write(image, "jpg", file);
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
            // BigInteger with sign 1 reads the digest as positive, and %032x pads to 32 hex
            // digits, keeping leading zeros that a plain toString(16) would drop.
            String md5 = String.format("%032x", new java.math.BigInteger(1, digest));
            // The file, the album, "JPG", the date and the md5 are passed; the other arguments are
            // left null or 0.
            return app.vault.VaultRepository.importAsset(VaultBloc.INSTANCE, file, album, null, "JPG", new java.util.Date(), null, null, md5,
                    null, null, null, null, null, null, null, null, 0);
        });
    }

    /** Runs the work on a thread of its own, as the program runs its database work (Room refuses the main thread). */
    public static <T> T background(java.util.concurrent.Callable<T> work) {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(work);
        new Thread(task).start();
        try {
            // Waits at most 10 seconds; a timeout or an exception from the work becomes an
            // AssertionError that carries it, so the test fails at this step.
            return task.get(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The vault database's rows for this query (each row's columns as strings). */
    public static List<List<String>> rows(String sql, Object... args) {
        return background(() -> {
        List<List<String>> out = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor c = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                // SQL NULL stays null rather than turning into a string.
                for (int i = 0; i < c.getColumnCount(); i++) row.add(c.isNull(i) ? null : c.getString(i));
                out.add(row);
            }
        }
        return out;
        });
    }

    /** Waits for a screen of this class to come up (the transition queue runs on a thread of its own), and returns it. */
    public static <T extends androidx.fragment.app.Fragment> T shown(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        waitFor(() -> fragment(activity, type) != null && fragment(activity, type).isResumed());
        // idle lets the screen's pending work run after it is resumed.
        idle(300);
        return fragment(activity, type);
    }

    /** Taps a button of the screen's navigation bar (R.id.toolbar_left_button1 ...): it must be shown and laid out. */
    public static void tapBar(app.ui2.ToolbarFragment screen, int id) {
        View button = screen.navigationBar.findViewById(id);
        // The button must be shown and have a size, so one that exists but is hidden or not laid
        // out fails here.
        org.junit.Assert.assertTrue("bar button not shown", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        idle(600);
    }

    /** Taps the view showing this text inside one screen (screens below show the same names), or its nearest clickable parent. */
    public static void tapIn(androidx.fragment.app.Fragment screen, String label) {
        try {
            waitFor(() -> text(screen.requireView(), label) != null);
        } catch (AssertionError timedOut) { // told below, with the screen's views
        }
        View view = text(screen.requireView(), label);
        org.junit.Assert.assertNotNull("no view shows \"" + label + "\"\n" + describe(screen.requireActivity()), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(600);
    }

    /** Waits until the list shows these album cells, in this order. */
    public static void waitTitles(AlbumListFragment list, List<String> titles) {
        try {
            waitFor(() -> albumTitles(list).equals(titles));
        } catch (AssertionError e) {
            // On timeout, assertEquals reports the expected titles against the ones shown.
            org.junit.Assert.assertEquals(titles, albumTitles(list));
        }
    }

    /** The titles of the album cells the list shows. */
    public static List<String> albumTitles(AlbumListFragment list) {
        List<String> titles = new ArrayList<>();
        ViewGroup cv = list.getCollectionView2();
        for (int i = 0; i < cv.getChildCount(); i++) {
            Object holder = list.getCollectionView2().getChildViewHolder(cv.getChildAt(i));
            // Only bound children are read, so cells scrolled out of the list are missing; other
            // cell types and hidden cells are skipped.
            if (holder instanceof AlbumViewHolder && ((View) cv.getChildAt(i)).isShown()) titles.add(String.valueOf(((AlbumViewHolder) holder).titleLabel.getText()));
        }
        return titles;
    }
}
