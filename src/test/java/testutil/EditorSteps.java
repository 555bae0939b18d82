/*
 * Sets up editor tests. A class hook puts system fonts where native graphics find them. Helpers
 * store a generated JPEG through the vault's import on a worker thread, then open the viewer and
 * the editor by taps or directly. Tools are driven with synthetic touches and bar buttons. Pixel
 * helpers compare colours within JPEG's losses, count matching pixels and measure brightness of
 * bitmaps, including vault files decoded through the program's stream. The static servers set by
 * member are stopped and cleared after every test, and the purchase state is reset.
 */
package testutil;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.editor2.AlbumFragment;
import app.ui.TransitionFragment;
import app.ui.MainActivity;
import app.ui2.VaultAssetClickHandler;
import app.ui2.VaultAssetPageViewController;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import collection.adapter.GridIndexPath;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** The editor's steps: a photo stored in the vault, the viewer over it, and the editor opened from the viewer's Edit. */
public class EditorSteps extends AppStart {
    /**
     * Protected, so instances come from subclasses or from within testutil.
     */
    protected EditorSteps() {}

    /**
     * The native graphics (real pixels) take the system fonts from the first "fonts/" on the class path, where the
     * program's own package `fonts` stands before Robolectric's font archive: the test classes, first on the path,
     * get the archive's fonts.xml and fonts (as cn.evnemex.pv.Start does).
     */
    @org.junit.BeforeClass
    public static void systemFonts() throws Exception {
        File dir = new File("target/test-classes/fonts");
        // Once fonts.xml is in place, no later class or JVM copies again.
        if (new File(dir, "fonts.xml").exists()) return;
        // The temporary folder is made beside the target so the atomic move below stays on one
        // file system.
        java.nio.file.Path copy = Files.createTempDirectory(dir.getParentFile().toPath(), "fonts"); // test JVMs side by side: each copies apart, the first in place wins
        for (java.net.URL url : Collections.list(EditorSteps.class.getClassLoader().getResources("fonts/fonts.xml"))) {
            // Only a jar's fonts.xml is used; one found in a class-path folder is skipped.
            if (!"jar".equals(url.getProtocol())) continue;
            java.net.JarURLConnection connection = (java.net.JarURLConnection) url.openConnection();
            // Without caches the JarFile is this connection's own, so closing it does not close a
            // jar shared through the URL cache.
            connection.setUseCaches(false);
            try (java.util.jar.JarFile jar = connection.getJarFile()) {
                for (java.util.jar.JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // Directories and .ttc files are skipped. substring(6) drops "fonts/", so
                    // "fonts/a.ttf" is copied as a.ttf.
                    if (!name.startsWith("fonts/") || entry.isDirectory() || name.endsWith(".ttc")) continue;
                    Files.copy(jar.getInputStream(entry), copy.resolve(name.substring(6)));
                }
            }
            // When another JVM has already put its folder in place, the move fails and the failure
            // is ignored.
            try { Files.move(copy, dir.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE); } catch (java.io.IOException placed) { }
            // Only the first jar that holds fonts.xml is copied.
            return;
        }
    }

    /**
     * Static because the static member sets them; unpaid stops and clears them after each test.
     */
    static example.backend.PvBackendServer backend;
    static example.drives.DriveServer drives;

    /** A member: the store's stand-in owns the permanent product; the program's server and the Play API's stand-ins verify it at the start. */
    public static void member() throws Exception {
        // The purchase is set first, then the servers start and their addresses are written. The
        // device goes online last.
        CloudSteps.ownPermanentMembership();
        backend = new example.backend.PvBackendServer();
        drives = new example.drives.DriveServer();
        String base = backend.startServer();
        CloudSteps.config("CLOUD_DRIVE_SERVER", drives.startServer());
        CloudSteps.config("SERVER_ENDPOINT_PREFIX", base);
        CloudSteps.config("VERIFY_AUTH_URL", base + "verifyAuth/");
        CloudSteps.config("LAST_SERVER_ENDPOINT_PREFIX_TIME_INTERVAL", System.currentTimeMillis() / 1000f);
        CloudSteps.online();
    }

    /** Billing answers unpaid again, the servers stop: the next test starts as a fresh process with no purchase. */
    @org.junit.After
    public void unpaid() {
        // Both the billing answer and the cached member flag are reset, so the next test has no
        // purchase.
        com.android.billingclient.api.BillingClient.setTestPurchases(Collections.emptyList());
        app.billing.MembershipInfo.INSTANCE.isPermanentMember = false;
        if (backend != null) backend.stop();
        if (drives != null) drives.stop();
        backend = null;
        drives = null;
    }

    /** A width x height JPEG stored through the vault's import (VaultBloc.createAsset) into album "Edits". */
    public static VaultAsset storePhoto(int width, int height) throws Exception {
        // Uses the gradient, not stripes.
        return storePhoto(width, height, false);
    }

    /** The same with black and white stripes, 4 pixels wide, in place of the gradient (where sharpness shows). */
    public static VaultAsset storePhoto(int width, int height, boolean stripes) throws Exception {
        VaultSteps.installKeyStore();
        // The key store is set up first, then the import runs on a new thread while this thread
        // waits on get(). Robolectric treats the test's thread as the main thread, and Room
        // refuses database work there by default. A failure inside arrives wrapped in an
        // ExecutionException.
        java.util.concurrent.FutureTask<VaultAsset> store = new java.util.concurrent.FutureTask<>(() -> store(width, height, stripes));
        new Thread(store).start();
        return store.get();
    }

    private static VaultAsset store(int width, int height, boolean stripes) throws Exception {
        // The database outlives a test (a static of the first test's application): each test starts from an empty vault.
        cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).clearAllTables();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Red rises with x, green with y, and blue stays 0x40. At width 64, x = 32 gives red
        // 32*255/64 = 127 after integer division. Stripes switch every 4 columns: x 0–3 black, 4–7
        // white.
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, stripes ? (x / 4 % 2 == 0 ? 0 : 0xffffff) : (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x40);
        File file = File.createTempFile("photo", ".jpg");
        // The JPEG encoding is lossy, which is why alike allows a tolerance.
        javax.imageio.ImageIO.write(image, "jpg", file);
        VaultAlbum album = VaultBloc.createAlbum(VaultBloc.INSTANCE, "Edits", false, null);
        // Imports the temporary file into album "Edits" with the name photo.jpg and the current
        // date.
        VaultAsset asset = VaultBloc.createAsset(VaultBloc.INSTANCE, file, album, null, "photo.jpg", new Date(), null, null, null, null, null,
                null, null, null, null, null, null, 0);
        assertNotNull("the vault stored no photo", asset);
        // The temporary file is deleted only after the import returned an asset.
        Files.delete(file.toPath());
        return asset;
    }

    /** The album grid's part for the viewer: its one photo (held here, the viewer holds it weakly). */
    static app.ui2.VaultAssetPageDataSource source;

    /** The viewer over [asset], presented over the top screen of [activity]. */
    public static VaultAssetPageViewController viewer(MainActivity activity, VaultAsset asset) {
        VaultAssetPageViewController pager = new VaultAssetPageViewController();
        // One section holding the one asset, opened at position (0, 0).
        pager.setAssetSections(List.of(List.of(asset)), new GridIndexPath(0, 0));
        source = new app.ui2.VaultAssetPageDataSource() {
            public int numberOfSections(VaultAssetPageViewController page) { return 1; }
            public int numberOfItems(VaultAssetPageViewController page, int section) { return 1; }
            public VaultAsset assetAt(VaultAssetPageViewController page, GridIndexPath position) { return asset; }
        };
        // The viewer holds its data source weakly, so the static field keeps it from being
        // collected.
        pager.setParentControllerRef(new java.lang.ref.WeakReference<>(source));
        List<TransitionFragment> shown = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof TransitionFragment) shown.add((TransitionFragment) f);
        // Presents over the last TransitionFragment among the top-level fragments. At least one
        // must exist.
        TransitionFragment.presentFragment(shown.get(shown.size() - 1), pager, null, null, null);
        idle(600);
        return pager;
    }

    /** Whether two colours are alike within JPEG's losses (each channel within 24). */
    public static boolean alike(int a, int b) {
        // Shifts 0, 8 and 16 compare blue, green and red, and alpha is ignored. 0x808080 against
        // 0x989898 differs by 24 per channel and is alike; against 0x999999, by 25, it is not.
        for (int shift = 0; shift < 24; shift += 8) if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 24) return false;
        return true;
    }

    /** The vault's live photo rows: id, fileName, width, height. */
    public static List<Object[]> rows() {
        // Deleted rows are left out, and rows come in id order as Long, String, Integer, Integer.
        List<Object[]> out = new java.util.ArrayList<>();
        try (android.database.Cursor c = cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query("SELECT id, fileName, width, height FROM VaultAsset WHERE deletedDate IS NULL ORDER BY id")) {
            while (c.moveToNext()) out.add(new Object[]{c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3)});
        }
        return out;
    }

    /** A vault file decoded through the program's decrypting stream. */
    public static android.graphics.Bitmap stored(String fileName) throws Exception {
        try (java.io.InputStream in = new app.vault.crypto.EncryptedFileInputStream(new File(app.ui.StorageDirs.vaultRoot, fileName))) {
            // BitmapFactory returns null when the decrypted bytes are not a decodable image.
            return android.graphics.BitmapFactory.decodeStream(in);
        }
    }

    /** The first shown view of this class in the activity's window, or null. */
    public static <T extends View> T shown(android.app.Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A hidden view is pruned with its subtree, so only a shown match is returned.
        if (!view.isShown()) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a view shows this text (a screen presented through the transition runner's thread), then taps it. */
    public static void tapShown(android.app.Activity activity, String label) {
        // The text shows only after work on another thread, so the wait comes before tapText's
        // own.
        waitFor(() -> text(activity.getWindow().getDecorView(), label) != null);
        tapText(activity, label);
    }

    /** Drags the shown slider (the tool's value) to this share of its width, as a finger would. */
    public static void slide(android.app.Activity activity, float share) {
        View slider = shown(activity, ui.slider.RangeSliderView.class);
        assertNotNull("no slider shown", slider);
        // Event times use the uptime clock, as input events do.
        long t = android.os.SystemClock.uptimeMillis();
        // For a 300 px wide slider, share 0.25 gives x = 75, at mid-height.
        float x = slider.getWidth() * share, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
    }

    /** A finger's swipe across the editor's tool strip, dx pixels (negative: to the left, showing the later tools). */
    public static void swipe(MainActivity activity, float dx) {
        View strip = fragment(activity, AlbumFragment.class).toolPanelView.getCollectionView();
        long t = android.os.SystemClock.uptimeMillis();
        // A leftward swipe starts at 90% of the width so the whole move fits. For width 400 and dx
        // -200, it starts at 360, moves in ten 20 px steps 10 ms apart, and lifts at 160.
        float x = strip.getWidth() * (dx < 0 ? 0.9f : 0.1f), y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(600);
    }

    /** A finger's short tap at (x, y) of a view (down, then up 50 ms later). */
    public static void touch(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, with no move between.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
    }

    /**
     * One frame of the editor drawn, as the screen would: views that set themselves up in onDraw (the editor's
     * zoomable image computes its scale there) are ready after it. Robolectric draws nothing by itself.
     */
    public static void frame(MainActivity activity) {
        View root = fragment(activity, AlbumFragment.class).getView();
        // The bitmap matches the root's laid-out size. A root with zero width or height makes
        // createBitmap throw.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // Idles afterwards so work posted while drawing runs.
        idle(300);
    }

    /** How many of the bitmap's pixels (every other row and column) are like this colour. */
    public static int count(android.graphics.Bitmap b, int color) {
        int n = 0;
        // Only every other row and column is sampled. A 64x48 bitmap gives 32 x 24 = 768 samples,
        // so the count is about a quarter of the matching pixels.
        for (int y = 0; y < b.getHeight(); y += 2) for (int x = 0; x < b.getWidth(); x += 2) if (alike(b.getPixel(x, y), color)) n++;
        return n;
    }

    /** The mean of a bitmap's red, green and blue. */
    public static double brightness(android.graphics.Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) {
            int c = b.getPixel(x, y);
            sum += (c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff);
        }
        // The result ranges from 0 (black) to 255 (white). An empty bitmap gives 0 / 0.0, which is
        // NaN.
        return sum / (3.0 * b.getWidth() * b.getHeight());
    }

    /** Taps the open tool's cancel (the cross of its bar). */
    public static void cancel(android.app.Activity activity) {
        app.editor.undo.ActionBarView bar = shown(activity, app.editor.undo.ActionBarView.class);
        assertNotNull("no tool bar shown", bar);
        // Clicks the first shown ActionBarView's cancel button and lets the result run.
        bar.cancelButton.performClick();
        idle(600);
    }

    /** Taps the open tool's okay (the check mark of its bar). */
    public static void okay(android.app.Activity activity) {
        app.editor.undo.ActionBarView bar = shown(activity, app.editor.undo.ActionBarView.class);
        assertNotNull("no tool bar shown", bar);
        // Same as cancel, but with the bar's okay button.
        bar.okayButton.performClick();
        idle(600);
    }

    /** A returning user's start, a 64x48 photo stored in the vault, the viewer over it, and its Edit. */
    public static AlbumFragment openEditor(MainActivity[] activity) throws Exception {
        // A 64x48 gradient photo.
        return openEditor(activity, 64, 48, false);
    }

    /** From the start by taps: the calculator's code, the album "Edits" on the album list, its photo's cell, Edit. */
    public static AlbumFragment openEditor(MainActivity[] activity, int width, int height, boolean stripes) throws Exception {
        // The photo is stored before launch, so the album list already holds "Edits" when the code
        // opens it. The activity goes into activity[0] right after launch, so the caller has it
        // even if a later step fails.
        returningUser("1234", "Calculator");
        storePhoto(width, height, stripes);
        activity[0] = launch();
        MainActivity main = activity[0];
        typeCalculator(main, "1234%");
        tapShown(main, "Edits");
        waitFor(() -> fragment(main, app.album2.AlbumDetailFragment.class) != null);
        app.album2.AlbumDetailFragment album = fragment(main, app.album2.AlbumDetailFragment.class);
        // Waits until the album's grid has its data and exactly one photo, so the cell tapped
        // below exists.
        waitFor(() -> album.hasDataSource() && album.collectionView().getItemCountInSection(album.photosSectionIndex) == 1);
        idle(600);
        // Taps the first cell of the photos section.
        album.collectionView().getCellForItem(new GridIndexPath(0, album.photosSectionIndex)).itemView.performClick();
        waitFor(() -> fragment(main, VaultAssetPageViewController.class) != null && fragment(main, VaultAssetPageViewController.class).isResumed());
        return edit(main, fragment(main, VaultAssetPageViewController.class));
    }

    /** The viewer's Edit (VaultAssetClickHandler case 2): the editor opens over the photo. */
    public static AlbumFragment edit(MainActivity activity, VaultAssetPageViewController pager) {
        // "EDIT" shows only once the viewer's controls are laid out.
        waitFor(() -> text(activity.getWindow().getDecorView(), "EDIT") != null);
        tapText(activity, "EDIT");
        waitFor(() -> fragment(activity, AlbumFragment.class) != null && fragment(activity, AlbumFragment.class).isResumed());
        AlbumFragment editor = fragment(activity, AlbumFragment.class);
        // If no editor is found, the message lists the fragments and the shown view tree.
        assertNotNull(describe(activity), editor);
        return editor;
    }
}
