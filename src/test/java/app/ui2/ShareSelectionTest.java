/*
 * Checks sharing several selected photos from an album page. It opens Trip through
 * ViewPhotoTest.openTrip, switches to selection mode, selects the first and third photos and
 * checks the layout of the selection bar. It then taps SHARE and takes the chooser intent that
 * Robolectric recorded. Each shared URI is read back through VaultSteps.shared and decoded as an
 * image, which works only if the provider serves the decrypted JPEG.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.VaultFileProvider;
import collection.adapter.GridIndexPath;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.VaultSteps;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos selected in an album are shared out; the receiving app reads them, decrypted, through the vault's provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectionTest extends AlbumSteps {
    @org.junit.BeforeClass
    public static void systemFonts() throws Exception { testutil.EditorSteps.systemFonts(); } // the native graphics measure the bar's titles as a device does

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void selectedPhotosAreShared() throws Exception {
        // The provider must exist before SHARE, so the URIs in the send intent can be opened
        // later.
        Robolectric.buildContentProvider(VaultFileProvider.class).create();
        // A one-element array lets openTrip hand back the activity it starts.
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = ViewPhotoTest.openTrip(activity);
        // the page's navigation bar: Select
        AssetMoreMenuTest.tapShownIn(detail, "Select");
        idle(600);
        // Items 0 and 2 of the three seeded photos; the idle after each click lets the selection
        // update.
        for (int item : new int[] {0, 2}) {
            View cell = detail.collectionView().getCellForItem(new GridIndexPath(item, detail.photosSectionIndex)).itemView;
            cell.performClick();
            idle(300);
        }
        assertEquals(2, detail.selectedItems.size());
        // the selection's action bar: its buttons on one line, inside the bar (a two-line title pushed its button past it)
        android.view.ViewGroup bar = (android.view.ViewGroup) text(detail.requireView(), "SHARE").getParent();
        android.graphics.Rect barAt = new android.graphics.Rect(), at = new android.graphics.Rect();
        bar.getGlobalVisibleRect(barAt);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).getGlobalVisibleRect(at);
            // Every child must match the bar's top and bottom edges exactly, so a taller or
            // shifted button fails and both rectangles are printed.
            assertTrue(at + " in " + barAt, at.top == barAt.top && at.bottom == barAt.bottom);
        }
        tapText(activity[0], "SHARE");
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            // Drains every started activity, since other intents may be recorded too, and keeps
            // the last ACTION_CHOOSER.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
            }
            return chooser[0] != null;
        });
        // The chooser wraps the actual SEND_MULTIPLE intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            // the stored 8x8 JPEG, decrypted
            byte[] bytes = VaultSteps.shared(uri);
            java.awt.image.BufferedImage photo = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            // When decoding fails, the message gives the URI, the length and the first 16 bytes.
            assertNotNull(uri + " " + bytes.length + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(bytes, 16)), photo);
            // A width of 8 matches the seeded photo.
            assertEquals(8, photo.getWidth());
        }
    }
}
