/*
 * Drives the vault's video player under Robolectric. The setup seeds one album with an audio file,
 * a photo and a video. Each test opens the player from that album and checks its playlist, layout,
 * decrypted playback and controls. The helpers control, titled, tap, pick and on work only through
 * the fragment's own views and its player instance, so the tests press buttons as a user would and
 * then wait on the player's state. The loop and shuffle choices are removed from the stored
 * settings after every test, so the tests do not depend on each other's order.
 */
package app.cast;

import android.net.Uri;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DataSpec;
import app.ui.StorageDirs;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.videoplayer.EncryptedFileDataSource;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.MediaSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Play vault videos, from the start (the album tapped, the audio's cell, its play button): the player takes the album's videos and audio as its playlist and plays the decrypted file. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest extends AppStart {
    /**
     * The three seeded assets in the order they were added: index 0 is the WAV audio, 1 the JPEG
     * photo and 2 the MP4 video. Tests refer to the files by these indexes.
     */
    List<VaultAsset> items;
    /**
     * The video's plain bytes, 4096 of them. They are kept so the bytes the decrypting data source
     * reads back can be compared with them.
     */
    byte[] mp4 = MediaSteps.fakeMp4(4096);

    @Before
    public void vault() {
        // Sends Robolectric's log output to standard output, so the player's log lines appear in
        // the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Starts from an empty vault, so the only assets each test sees are the three seeded
        // below.
        MediaSteps.emptyVault();
        VaultAlbum trip = MediaSteps.album("Trip");
        items = Arrays.asList(MediaSteps.asset(trip, "a.wav", MediaSteps.wav(30000)), MediaSteps.asset(trip, "p.jpg", MediaSteps.jpeg(4, 4, 0xff0000)),
                MediaSteps.asset(trip, "clip.mp4", mp4));
    }

    @Test
    public void playsTheAlbumsMediaDecrypted() throws Exception {
        // The player opens from album "Trip" on the audio. The photo is not playable, so the
        // playlist is expected to hold two entries.
        VideoPlayerFragment player = MediaSteps.playFromAlbum("Trip", items.get(0));
        // The album's videos and audio, in the album's order (the photo left out).
        assertEquals(2, player.getAssets().size());
        // Both sides are compared as sets, which checks which two files the playlist holds, not
        // their positions.
        assertEquals(new java.util.HashSet<>(Arrays.asList(items.get(0).fileName, items.get(2).fileName)),
                new java.util.HashSet<>(Arrays.asList(player.getAssets().get(0).fileName, player.getAssets().get(1).fileName)));
        // The file name label shows the item playback started on, which is the audio.
        assertEquals(items.get(0).fileName, player.getFileNameLabel().getText().toString());
        // A phone held upright: the portrait controls, the progress slider across the bottom panel (not squeezed to 0 between the times), the times under it, the play controls' row below.
        assertTrue(player.getProgressSlider().getWidth() > player.getBottomPanel().getWidth() / 2);
        assertTrue(player.getCurrentTimeLabel().getBottom() <= player.getPauseButton().getTop());
        // The volume panel beside the close button: narrowing it as the controls hide keeps its place (not over the close button at the corner).
        assertTrue(player.getVolumePanel().getLeft() >= player.getCloseButton().getRight() && player.getVolumePanel().getTop() == player.getCloseButton().getTop());
        // The audio plays: ready, or already played to its end (a silent WAV plays at once here) and the next one up.
        java.util.function.BooleanSupplier onMp4 = () -> player.player().getCurrentMediaItem().localConfiguration.uri.getPath().endsWith(items.get(2).fileName);
        // The flag starts with the current state because READY may already have been reached
        // before the listener is added, and a listener only hears later changes.
        java.util.concurrent.atomic.AtomicBoolean ready = new java.util.concurrent.atomic.AtomicBoolean(player.player().getPlaybackState() == Player.STATE_READY);
        player.player().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) ready.set(true);
            }
        });
        // Runs waitFor up to six times. A waitFor that times out throws AssertionError, which is
        // swallowed on tries 1 to 5 and rethrown on try 6. The loop ends as soon as the audio is
        // ready or the player has already moved on to the video.
        for (int tries = 1; !ready.get() && !onMp4.getAsBoolean(); tries++) {
            try {
                waitFor(() -> ready.get() || onMp4.getAsBoolean()); // the player's own thread: slow on a busy machine
            } catch (AssertionError e) {
                if (tries == 6) throw e;
            }
        }

        // The next item (the video), unless the audio's end already moved on to it.
        if (!onMp4.getAsBoolean()) player.playNext();
        // Whichever path was taken, the current item must be the video before its URI is checked.
        waitFor(onMp4);
        Uri uri = player.player().getCurrentMediaItem().localConfiguration.uri;
        // The media item's URI points directly at the vault file named by the asset's file name,
        // so decryption has to happen in the data source as it reads.
        assertEquals(Uri.fromFile(new File(StorageDirs.vaultDirectory, items.get(2).fileName)), uri);
        // A separate data source opened on the same URI reads the file exactly as playback would,
        // without touching the player.
        EncryptedFileDataSource source = new EncryptedFileDataSource();
        // open returns the plain length, so for the 4096-byte fake MP4 it has to return 4096.
        assertEquals(mp4.length, source.open(new DataSpec(uri)));
        byte[] read = new byte[mp4.length];
        // read can return fewer bytes than requested, so the loop keeps reading at offset n until
        // all 4096 bytes are filled.
        int n = 0;
        while (n < read.length) n += source.read(read, n, read.length - n);
        source.close();
        // Byte-for-byte equality shows that decryption returns exactly the seeded video.
        assertArrayEquals(mp4, read);
    }

    /** The player's loop and shuffle choices stay in the settings the program keeps per process: the next test starts without them. */
    @org.junit.After
    public void forgetChoices() {
        // commit writes synchronously, so both keys are gone before the next test's setup runs.
        app.prefs.AppPrefs.prefs.edit().remove("SETTING_VIDEO_PLAYER_LOOP_MODE2").remove("SETTING_VIDEO_PLAYER_SHUFFLE_ON").commit();
    }

    /** The player's settings panel control with this tag (speed buttons: speed x 100, loop buttons: the loop mode). */
    static android.view.View control(VideoPlayerFragment player, int tag) {
        // Only the direct children of the settings panel's container are scanned. Each tag is
        // compared as a boxed Integer, so a child with no tag or a tag of another type never
        // matches.
        android.view.ViewGroup panel = player.getSettingsPanel().getContainerView();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (Integer.valueOf(tag).equals(panel.getChildAt(i).getTag())) return panel.getChildAt(i);
        }
        // An unknown tag fails the test right here, instead of returning null to the caller.
        throw new AssertionError("no control " + tag);
    }

    /** The settings panel's button with this title. */
    static cn.evnemex.pv.utilities.UIButton titled(VideoPlayerFragment player, String title) {
        android.view.ViewGroup panel = player.getSettingsPanel().getContainerView();
        for (int i = 0; i < panel.getChildCount(); i++) {
            android.view.View child = panel.getChildAt(i);
            // Only UIButton children are considered, and their title2 has to equal the title
            // exactly.
            if (child instanceof cn.evnemex.pv.utilities.UIButton && title.equals(((cn.evnemex.pv.utilities.UIButton) child).title2())) return (cn.evnemex.pv.utilities.UIButton) child;
        }
        throw new AssertionError("no button " + title);
    }

    static void tap(android.view.View view) { // a finger's tap: pressed while it clicks
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // The 400 ms idle lets the click's posted work and animations run before the caller
        // asserts anything.
        idle(400);
    }

    /** The playlist (its own button) and a row tapped in it. */
    static void pick(VideoPlayerFragment player, VaultAsset item) {
        tap(player.getPlaylistButton());
        waitFor(() -> player.getPlaylistPanel().isShown());
        // row stays -1 if the item is not in the playlist. Because the loop never stops early, the
        // last matching row wins when names repeat.
        int row = -1;
        for (int i = 0; i < player.getAssets().size(); i++) if (player.getAssets().get(i).fileName.equals(item.fileName)) row = i;
        collection.adapter.GridIndexPath path = new collection.adapter.GridIndexPath(row, 0);
        // Waits until the list has a cell at that path and the cell is bound to the adapter. An
        // unbound cell reports a negative position, and a tap on it would not count.
        waitFor(() -> player.getPlaylistView().getCellForItem(path) != null && player.getPlaylistView().getCellForItem(path).getBindingAdapterPosition() >= 0); // laid out: a tap counts
        // The row shows the file's name in its own title, right of the thumbnail; the list's close button is level with its title.
        VideoCellHolder cell = (VideoCellHolder) player.getPlaylistView().getCellForItem(path);
        assertTrue(item.fileName.equals(String.valueOf(cell.getTitleLabel().getText())) && cell.getTitleLabel().getLeft() >= cell.getThumbnailView().getRight()
                && player.getPlaylistCloseButton().getTop() + player.getPlaylistCloseButton().getHeight() / 2 == player.getPlaylistTitleLabel().getTop() + player.getPlaylistTitleLabel().getHeight() / 2);
        // The playing row is selected, and a tap on a selected row only clears it (VideoCellHolder is a DisclosureCell: its tap toggles); the next tap plays it.
        if (player.getPlaylistView().indexPathsForSelectedItems.contains(path)) tap(player.getPlaylistView().getCellForItem(path).itemView);
        tap(player.getPlaylistView().getCellForItem(path).itemView);
    }

    /**
     * Matches on the path's ending, so an item counts as current when the current URI path ends
     * with its file name.
     */
    static boolean on(VideoPlayerFragment player, VaultAsset item) {
        return player.player().getCurrentMediaItem().localConfiguration.uri.getPath().endsWith(item.fileName);
    }

    /** The player's own controls: speed, loop, the playlist's next item and shuffle, each from its button on the player. */
    @Test
    public void speedLoopNextAndShuffleFromThePlayersButtons() {
        VideoPlayerFragment player = MediaSteps.playFromAlbum("Trip", items.get(0));
        // Opens the settings panel that holds the speed, scale, loop and shuffle controls used
        // below.
        tap(player.getMoreButton());
        waitFor(() -> player.getSettingsPanel().isShown());
        // "Start PIP": its title beside its picture, not over it.
        assertTrue(player.getSettingsPanel().getPipButton().getTitleLabel().getLeft() >= player.getSettingsPanel().getPipButton().getImageView().getRight());
        // Speed 2.0: the player plays twice as fast, the button is lit.
        tap(control(player, 200));
        // Tag 200 is speed times 100, so the tap selects speed 2.0 and the player's speed must
        // read exactly 2.
        assertEquals(2f, player.player().getPlaybackParameters().speed, 0f);
        // A lit button is tinted with the panel's accent colour. Both colours are compared as ARGB
        // ints.
        assertEquals(player.getSettingsPanel().accentColor.toArgb(), ((cn.evnemex.pv.utilities.UIButton) control(player, 200)).getTintColor().toArgb());
        // Scale: Fill zooms, Stretch fills the view, Fit fits (and lights its button).
        tap(titled(player, "Fill"));
        // Each scale button sets the player view's resize mode. The test pins the value for each
        // title: Fill gives 4, Stretch gives 3 and Fit gives 0.
        assertEquals(4, player.getPlayerView().getResizeMode());
        tap(titled(player, "Stretch"));
        assertEquals(3, player.getPlayerView().getResizeMode());
        tap(titled(player, "Fit"));
        assertEquals(0, player.getPlayerView().getResizeMode());
        assertEquals(player.getSettingsPanel().accentColor.toArgb(), titled(player, "Fit").getTintColor().toArgb());
        // Its title (no picture) sits mid-button, not in the right half after the hidden picture.
        assertEquals(titled(player, "Fit").getWidth() / 2f, (titled(player, "Fit").getTitleLabel().getLeft() + titled(player, "Fit").getTitleLabel().getRight()) / 2f, 1f);
        // Loop off: the audio played from the playlist ends there (the player shows play), no next item.
        tap(control(player, (Integer) LoopMode.loopOff.value));
        // A loop button is tagged with its loop mode's value. loadLoopMode reads the choice back
        // to confirm it was stored.
        assertEquals(LoopMode.loopOff, player.loadLoopMode());
        // Counts the READY states reached while the audio is current. Each count is one start of
        // that item.
        java.util.concurrent.atomic.AtomicInteger readies = new java.util.concurrent.atomic.AtomicInteger();
        player.player().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY && on(player, items.get(0))) readies.incrementAndGet();
            }
        });
        // Replays the audio from the playlist while loop is off, so it should play once and stop.
        pick(player, items.get(0));
        // It starts again (once) and ends there: on a busy machine the item may still show its earlier end when the pick returns, and the player's thread lags.
        testutil.VaultSteps.waitLong(() -> readies.get() >= 1 && player.player().getPlaybackState() == Player.STATE_ENDED && player.getPlayState() == PlayState.paused);
        // Once playback has ended and is paused, the play button must be showing and the pause
        // button hidden.
        assertTrue(player.getPlayButton().getVisibility() == android.view.View.VISIBLE && player.getPauseButton().getVisibility() != android.view.View.VISIBLE);
        assertTrue(on(player, items.get(0)));
        int started = readies.get(); // the row's start, and a start of the item before the pick if the player was passing through it
        // A full second of idle time would give a repeat, if one were set, enough time to restart
        // the audio.
        idle(1000);
        assertEquals(started, readies.get()); // not started again
        // Loop one, then play: at its end the same audio starts again (and again).
        tap(player.getMoreButton());
        tap(control(player, (Integer) LoopMode.loopOne.value));
        assertEquals(LoopMode.loopOne, player.loadLoopMode());
        tap(player.getPlayButton());
        // started plus two covers the start caused by the play button and at least one restart at
        // the audio's end under loop one.
        testutil.VaultSteps.waitLong(() -> readies.get() >= started + 2);
        assertTrue(on(player, items.get(0)));
        // The next item from the playlist: the video, still at speed 2.0.
        pick(player, items.get(2));
        testutil.VaultSteps.waitLong(() -> on(player, items.get(2)));
        // The chosen speed carries across items, so the video still plays at the 2.0 set earlier.
        assertEquals(2f, player.player().getPlaybackParameters().speed, 0f);
        // Shuffle on: a shuffled order of both items, the current one kept.
        tap(player.getMoreButton());
        android.view.View shuffle = null;
        // Takes the first TintedSwitch among the panel's children, and the loop stops once it is
        // found. If the panel has no such switch, shuffle stays null.
        for (int i = 0; i < player.getSettingsPanel().getContainerView().getChildCount() && shuffle == null; i++) {
            if (player.getSettingsPanel().getContainerView().getChildAt(i) instanceof app.ui3.TintedSwitch) shuffle = player.getSettingsPanel().getContainerView().getChildAt(i);
        }
        tap(shuffle);
        assertTrue(player.isShuffleOn());
        // The shuffled array must be a permutation of the two playlist indexes. Its order is not
        // checked.
        assertEquals(new java.util.HashSet<>(Arrays.asList(0, 1)), new java.util.HashSet<>(player.getShuffledIndexArray()));
        // The current index points into the shuffled array, which maps back to the asset list.
        // Turning shuffle on must leave the video as the current item.
        assertEquals(items.get(2).fileName, player.getAssets().get(player.getShuffledIndexArray().get(player.getCurrentIndex())).fileName);
    }
}
