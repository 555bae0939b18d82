/*
 * Builds an album of two solid-colour photos, opens the first in the viewer and reaches the
 * slideshow page through the MORE sheet; both tests start from there. One test starts the show and
 * waits past the stored interval for the slide to change. The other opens Background Music and
 * plays a track through Robolectric's stubbed media player. The activity comes back through a
 * one-element array because slideShowPage must hand back both it and the page, and the wait
 * lambdas can only capture effectively final locals.
 */
package app.settings3;

import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import app.ui2.VaultAssetPageViewController;
import app.vault2.VaultAlbum;
import collection.adapter.GridIndexPath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The slideshow, from a photo opened in an album (the viewer's MORE sheet, "Slide Show", Start). */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest extends SettingsSteps {
    /** The slideshow page, from a photo in an album. */
    private static SlideShowFragment slideShowPage(MainActivity[] activity) {
        VaultAlbum trip = AlbumSteps.album("Trip", null);
        AlbumSteps.photo(trip, 0xff0000);
        AlbumSteps.photo(trip, 0x0000ff);
        activity[0] = unlocked("Calculator");
        tapText(activity[0], "Trip");
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        AlbumDetailFragment detail = fragment(activity[0], AlbumDetailFragment.class);
        // Waits until the photos section holds both photos before tapping the first cell.
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 2);
        idle(600);
        detail.collectionView().getCellForItem(new GridIndexPath(0, detail.photosSectionIndex)).itemView.performClick();
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        waitText(activity[0], "MORE");
        tapText(activity[0], "MORE");
        waitText(activity[0], "Slide Show");
        tapText(activity[0], "Slide Show");
        waitFor(() -> fragment(activity[0], SlideShowFragment.class) != null);
        return fragment(activity[0], SlideShowFragment.class);
    }

    @Test
    public void slidesAdvanceByTheInterval() {
        MainActivity[] activity = new MainActivity[1];
        SlideShowFragment show = slideShowPage(activity);
        waitText(activity[0], "Start");
        tapText(activity[0], "Start");
        idle(600);
        assertTrue(describe(activity[0]), show.getSlidesView().isShown());
        int first = show.getSlidesView().getCurrentItem();
        // the default interval, 3 s, is kept in the settings
        assertEquals(3.0f, app.prefs.AppPrefs.prefs.getFloat("SlideShowInterval", 0f), 0.01f);
        // Idling 4.5 s is longer than the 3 s interval, so at least one advance is due.
        idle(4500);
        // first was captured before the wait, so any change of the current item passes.
        waitFor(() -> show.getSlidesView().getCurrentItem() != first);
    }

    /** Background Music lists the tracks by name; a track's play button plays its file. */
    @Test
    public void aTrackPlays() {
        // Robolectric's media player needs media info for every data source. Each one gets a 300
        // ms duration and no preparation delay, so playback can start.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity[] activity = new MainActivity[1];
        slideShowPage(activity);
        waitText(activity[0], "Background Music");
        tapText(activity[0], "Background Music");
        waitFor(() -> fragment(activity[0], SlideMusicFragment.class) != null);
        SlideMusicFragment music = fragment(activity[0], SlideMusicFragment.class);
        waitText(activity[0], "Technology");
        waitText(activity[0], "Background");
        ((SelectableItemHolder) music.getCollectionView().getCellForItem(new GridIndexPath(1, 0))).actionButton.performClick();
        waitFor(() -> music.player.isPlaying());
        // selectedMusic holds the file name, the track's title plus .mp3.
        assertEquals("Background.mp3", music.selectedMusic);
    }
}
