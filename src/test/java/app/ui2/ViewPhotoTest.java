/*
 * Robolectric UI tests for the full-screen viewer (VaultAssetPageViewController) opened from an
 * album grid, plus static helpers that other tests reuse. openTrip builds and opens a "Trip" album
 * with three photos, and ShareSelectionTest uses it too; tapPhoto opens one of them; key,
 * doubleTap, zoomSettles and tapButton send input and wait for its effect. The main test follows
 * one path: open a photo, check the bars' layout and decoding, zoom in and out, swipe to the next
 * photo, delete it, then open it in Recently Deleted. The other tests cover the live photo badge
 * and its long-press playback, and volume key steps in the video player. Fixed idle times let
 * animations and loading finish before the next input.
 */
package app.ui2;

import android.view.View;
import androidx.recyclerview.widget.UICollectionView;
import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import collection.adapter.GridIndexPath;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In an opened album, a tap on a photo opens it full screen; a double tap zooms it; a swipe shows the next one;
 * DELETE moves it to Recently Deleted. A live photo shows its badge and plays its clip on a long press; a video's
 * play button opens the player, whose volume the volume keys step.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPhotoTest extends AlbumSteps {
    @org.junit.BeforeClass
    public static void systemFonts() throws Exception { EditorSteps.systemFonts(); } // the native graphics measure the bar's titles as a device does

    /** The album "Trip" with a sub-album and three photos, opened from the album list by a tap. */
    public static AlbumDetailFragment openTrip(MainActivity[] activity) {
        VaultAlbum trip = album("Trip", null);
        // The sub-album shares the page with the photos, so cells are always addressed through
        // photosSectionIndex rather than a fixed section.
        album("Day 1", trip);
        // Gives each photo a distinct value: 0x336699, 0x5386B9 and 0x73A6D9, with each byte
        // raised by 0x20 and no carry.
        for (int i = 0; i < 3; i++) photo(trip, 0x336699 + i * 0x202020);
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        AlbumDetailFragment detail = fragment(activity[0], AlbumDetailFragment.class);
        // Waits until all three photo cells are counted, and the idle below lets them lay out.
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 3);
        idle(600);
        return detail;
    }

    /** Taps the grid's cell showing the photo at this place of the photos' section; returns that photo. */
    public static VaultAsset tapPhoto(AlbumDetailFragment detail, int item) {
        UICollectionView grid = detail.collectionView();
        GridIndexPath path = new GridIndexPath(item, detail.photosSectionIndex);
        // Expects the cell to be laid out already; callers idle first so getCellForItem finds it.
        View cell = grid.getCellForItem(path).itemView;
        cell.performClick();
        idle(600);
        // Reads the asset back from the fragment at the same path, so callers compare against the
        // grid's own order.
        return detail.assetAt(path);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tapOpensThePhotoAndSwipeShowsTheNext() {
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = openTrip(activity);
        // Opens the middle photo (index 1), so there is a next page to swipe to.
        VaultAsset second = tapPhoto(detail, 1);
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        VaultAssetPageViewController viewer = fragment(activity[0], VaultAssetPageViewController.class);
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null);
        assertEquals(second, viewer.getAssetAt(viewer.currentIndex));
        // the bar's title: the date, the time under it
        android.graphics.Rect date = new android.graphics.Rect(), time = new android.graphics.Rect();
        viewer.titleLabel.getGlobalVisibleRect(date);
        viewer.subtitleLabel.getGlobalVisibleRect(time);
        // The time's top must be at or below the date's bottom, so the subtitle sits under the
        // title.
        assertTrue(date + " " + time, !date.isEmpty() && time.top >= date.bottom);
        // the bottom bar's titles (320 dp screen) each on one line inside its button, beside the icon
        app.InnerBottomToolbar bar = viewer.bottomToolbar().innerToolbar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            android.widget.TextView button = (android.widget.TextView) bar.getChildAt(i);
            android.text.Layout text = button.getLayout();
            // The text must fit on one line, within the button's width and height less its
            // compound paddings, which include the icon; the message prints the measured sizes.
            assertTrue(button.getText() + " " + text.getLineWidth(0) + "x" + text.getHeight() + " in " + button.getWidth() + "x" + button.getHeight(), text.getLineCount() == 1
                    && text.getLineWidth(0) <= button.getWidth() - button.getCompoundPaddingLeft() - button.getCompoundPaddingRight()
                    && text.getHeight() <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom());
        }
        // the page decodes the photo from the vault (8x8 pixels)
        waitFor(() -> {
            SubsamplingScaleImageView image = EditorSteps.shown(activity[0], SubsamplingScaleImageView.class);
            // A source width of 8 shows the photo was decoded from the vault.
            return image != null && image.getSWidth() == 8;
        });
        // a double tap on the page zooms the photo in (twice the fitting scale); another zooms it back to fit
        SubsamplingScaleImageView image = viewer.getCurrentPageController().getImageView();
        // Double taps only make sense once the view is ready and can zoom beyond its fitting
        // scale.
        waitFor(() -> image.isReady() && image.getMaxScale() > image.getMinScale());
        doubleTap(viewer);
        // Zoomed in means a scale within 0.01 of twice the minimum scale.
        zoomSettles(activity[0], image, () -> Math.abs(image.getScale() - image.getMinScale() * 2) < 0.01f);
        // Zooming must not change the page.
        assertEquals(1, viewer.currentIndex);
        doubleTap(viewer);
        zoomSettles(activity[0], image, () -> Math.abs(image.getScale() - image.getMinScale()) < 0.01f);
        // a swipe to the left shows the next photo
        VaultAsset third = detail.assetAt(new GridIndexPath(2, detail.photosSectionIndex));
        androidx.viewpager2.widget.ViewPager2 pager = viewer.getViewPager();
        pager.beginFakeDrag();
        // Ten steps of a tenth of the width, negative so leftward, add up to one full page width.
        for (int i = 0; i < 10; i++) { pager.fakeDragBy(-pager.getWidth() / 10f); idle(20); }
        pager.endFakeDrag();
        idle(1000);
        waitFor(() -> viewer.currentIndex == 2);
        assertEquals(third, viewer.getAssetAt(viewer.currentIndex));
        assertNotNull(viewer.getCurrentPageController());

        // DELETE, confirmed: the shown photo goes to Recently Deleted and leaves the album's pages
        tapText(activity[0], "DELETE");
        waitFor(() -> fragment(activity[0], alert2.AlertViewController.class) != null);
        idle(300);
        tapButton(activity[0], "Delete");
        waitFor(() -> "Recently Deleted".equals(rows("SELECT a.name FROM VaultAsset s JOIN VaultAlbum a ON a.id = s.albumId WHERE s.id = ?", third.sizeBytes).get(0).get(0)));
        // The pager's item count drops from 3 to 2 once the deleted photo leaves it.
        waitFor(() -> viewer.getViewPager().getAdapter().getItemCount() == 2);
        // opened in Recently Deleted, the photo's viewer offers Delete and Recover only
        for (int i = 0; i < 2; i++) { activity[0].onBackPressed(); idle(900); }
        tapText(activity[0], "Recently Deleted");
        // Several album pages can be open at once, so top() picks the newest one.
        waitFor(() -> top(activity[0]) != null && "Recently Deleted".equals(top(activity[0]).getCurrentAlbum().name));
        AlbumDetailFragment bin = top(activity[0]);
        waitFor(() -> bin.hasDataSource() && bin.collectionView().getItemCountInSection(bin.photosSectionIndex) == 1);
        idle(600);
        tapPhoto(bin, 0);
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null && fragment(activity[0], VaultAssetPageViewController.class).isResumed());
        app.InnerBottomToolbar binBar = fragment(activity[0], VaultAssetPageViewController.class).bottomToolbar().innerToolbar;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < binBar.getChildCount(); i++) titles.append(((android.widget.TextView) binBar.getChildAt(i)).getText()).append(' ');
        // The loop appends a space after each title, hence the trailing space; the order must be
        // Delete, then Recover.
        assertEquals("Delete Recover ", titles.toString());
    }

    /** The album page on top. */
    static AlbumDetailFragment top(MainActivity activity) {
        AlbumDetailFragment last = null;
        // Keeps the last match in the manager's list; returns null when no album page is present.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof AlbumDetailFragment) last = (AlbumDetailFragment) f;
        return last;
    }

    /** A live photo shows the badge while the bars show; a long press plays its clip over the still; a plain photo has no badge. */
    @Test
    public void livePhotoShowsItsBadgeAndPlaysOnLongPress() throws Exception {
        VaultAlbum trip = album("Trip", null);
        photo(trip, 0x336699);
        java.io.File clip = java.io.File.createTempFile("live", ".mov");
        java.nio.file.Files.write(clip.toPath(), testutil.MediaSteps.fakeMp4(2048));
        java.io.File still = java.io.File.createTempFile("live", ".jpg");
        java.nio.file.Files.write(still.toPath(), testutil.MediaSteps.jpeg(8, 8, 0x993366));
        // Imports a live asset that pairs the still JPEG with the fake clip, next to the plain
        // photo.
        VaultAsset live = background(() -> app.vault.VaultRepository.importAsset(app.vault.VaultBloc.INSTANCE, still, trip, clip, "JPG",
                new java.util.Date(), null, null, "live", null, null, null, null, null, null, null, null, 0));
        MainActivity[] activity = new MainActivity[1];
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        AlbumDetailFragment detail = fragment(activity[0], AlbumDetailFragment.class);
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 2);
        idle(600);
        // The grid order isn't fixed, so the live photo's place (0 or 1) is found by its file
        // name.
        int at = live.fileName.equals(detail.assetAt(new GridIndexPath(0, detail.photosSectionIndex)).fileName) ? 0 : 1;
        tapPhoto(detail, at);
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        VaultAssetPageViewController viewer = fragment(activity[0], VaultAssetPageViewController.class);
        // Waits for the image view to be ready, so the badge and touch checks run on a loaded
        // page.
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null && viewer.getCurrentPageController().getImageView().isReady());
        assertEquals(live.fileName, viewer.getAssetAt(viewer.currentIndex).fileName);
        assertEquals(View.VISIBLE, viewer.live_photo_badge_view.getVisibility());

        // a single tap hides the bars and the badge with them; another shows both
        View page = viewer.requireView();
        // A touch in the middle of the page toggles the bars; the badge follows them.
        testutil.EditorSteps.touch(page, page.getWidth() / 2f, page.getHeight() / 2f);
        waitFor(() -> !viewer.isChromeVisible);
        assertEquals(View.GONE, viewer.live_photo_badge_view.getVisibility());
        testutil.EditorSteps.touch(page, page.getWidth() / 2f, page.getHeight() / 2f);
        waitFor(() -> viewer.isChromeVisible && viewer.live_photo_badge_view.getVisibility() == View.VISIBLE);

        // a long press plays the clip: the player shows over the still
        app.ui.AssetLargeViewFragment livePage = viewer.getCurrentPageController();
        long t = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        // Holding ACTION_DOWN past the long-press timeout, plus 100 ms, triggers the long press.
        idle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue(livePage.livePlaying);
        assertEquals(View.VISIBLE, livePage.getPlayerView().getVisibility());
        // The ACTION_UP at t + 800 ends the held press.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        idle(600);

        // the plain photo beside it: no badge, and a long press plays nothing
        viewer.getViewPager().setCurrentItem(1 - at, false);
        waitFor(() -> viewer.currentIndex == 1 - at && viewer.getCurrentPageController() != null);
        assertEquals(View.GONE, viewer.live_photo_badge_view.getVisibility());
        app.ui.AssetLargeViewFragment plainPage = viewer.getCurrentPageController();
        t = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        idle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        // The same press on the plain photo must not start playback or show the player.
        assertTrue(!plainPage.livePlaying && plainPage.getPlayerView().getVisibility() != View.VISIBLE);
    }

    /** A video's page shows its play button; the player it opens takes the volume keys in steps of a tenth, within 0..1. */
    @Test
    public void volumeKeysStepThePlayersVolume() {
        VaultAlbum trip = testutil.MediaSteps.album("Trip");
        VaultAsset clip = testutil.MediaSteps.asset(trip, "clip.mp4", testutil.MediaSteps.fakeMp4(4096));
        app.cast.VideoPlayerFragment player = testutil.MediaSteps.playFromAlbum("Trip", clip);
        MainActivity activity = (MainActivity) player.requireActivity();
        // Starts at 0.5 so both the step size and the clamping can be traced.
        player.player().setVolume(0.5f);
        key(activity, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
        // One down step: 0.5 - 0.1 = 0.4.
        assertEquals(0.4f, player.player().getVolume(), 0.001f);
        for (int i = 0; i < 8; i++) key(activity, android.view.KeyEvent.KEYCODE_VOLUME_UP);
        // Eight up steps would reach 1.2, but the volume stops at 1.0.
        assertEquals(1f, player.player().getVolume(), 0.001f);
        for (int i = 0; i < 12; i++) key(activity, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
        // Twelve down steps would reach -0.2, but the volume stops at 0.
        assertEquals(0f, player.player().getVolume(), 0.001f);
    }

    /** A hardware key pressed and released, as the system hands it to the shown activity. */
    static void key(MainActivity activity, int code) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        // The short idle lets the activity handle the key before the next one.
        idle(50);
    }

    /** Two quick taps in the middle of the viewer's page. */
    static void doubleTap(VaultAssetPageViewController viewer) {
        View page = viewer.requireView();
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Two taps start 120 ms apart and each is held 40 ms, both in the page's middle.
        for (long at : new long[] {t, t + 120}) {
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 40, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        idle(100);
    }

    /** The zoom animates as the view draws (Robolectric draws nothing itself): the photo's frames are drawn until the scale is reached. */
    static void zoomSettles(MainActivity activity, SubsamplingScaleImageView image, java.util.function.BooleanSupplier reached) {
        // An offscreen ARGB_8888 canvas the size of the view, so the image can draw frames.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // Each poll draws one frame, which moves the zoom animation forward, before checking
            // the target scale.
            image.draw(canvas);
            return reached.getAsBoolean();
        });
        try {
            Thread.sleep(600); // the animation (500 ms of the clock) ends at a frame drawn after it: till then a tap can't stop it
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // This final frame, drawn after the sleep, ends the animation.
        image.draw(canvas);
    }

    /** Taps the alert's button with this title (the last view showing it: the title comes first). */
    static void tapButton(MainActivity activity, String title) {
        java.util.List<View> found = new java.util.ArrayList<>();
        // Collects every shown TextView with this exact text, in tree order.
        collect(activity.getWindow().getDecorView(), title, found);
        // Passes null when nothing is found, so the failure prints describe(activity).
        assertNotNull(describe(activity), found.isEmpty() ? null : found);
        View button = found.get(found.size() - 1);
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        idle(600);
    }

    private static void collect(View view, String title, java.util.List<View> out) {
        // contentEquals compares the text as a CharSequence; isShown leaves out hidden views.
        if (view instanceof android.widget.TextView && title.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), title, out);
        }
    }
}
