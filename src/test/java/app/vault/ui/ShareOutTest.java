/*
 * Drives the app from an unlocked vault through the album list's toolbar button into the photo
 * search, seeds one asset once the search screen is up, searches for "towel" and taps through to
 * share the result. Sharing starts a chooser intent that wraps an ACTION_SEND whose stream is a
 * content URI under the vault's file provider. The test checks the read-grant flag, that the URI
 * path is built from the asset's stored file name, and that reading the URI yields the seeded
 * plaintext. setUp must create the provider before sharing so that the URI can be resolved.
 */
package app.vault.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import app.vault2.VaultAsset;
import cn.evnemex.pv.R;
import cn.evnemex.pv.VaultFileProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AppStart;
import testutil.VaultSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An item found by the search is shared out; the receiving app reads it, decrypted, through the vault's file provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareOutTest extends AppStart {
    @Before
    public void setUp() {
        // Each test starts from an empty vault, so assets seeded by an earlier test cannot turn up
        // in the search results.
        VaultSteps.resetVault();
        // Robolectric resolves content URIs only for providers it has built; without this the
        // final read of the shared URI finds no provider.
        Robolectric.buildContentProvider(VaultFileProvider.class).create();
    }

    @Test
    public void sharedItemReadsDecrypted() throws Exception {
        MainActivity activity = VaultSteps.unlocked("1234");
        fragment(activity, AlbumListFragment.class).requireView().findViewById(R.id.toolbar_right_button1).performClick();
        waitFor(() -> fragment(activity, PhotoSearchFragment.class) != null);
        PhotoSearchFragment search = fragment(activity, PhotoSearchFragment.class);
        VaultAsset towel = VaultSteps.seed("Misc", "b.jpg", "beach towel", false);
        EditText field = VaultSteps.editor(search.getSearchField());
        field.setText("towel");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        search.requireView().findViewById(R.id.toolbar_right_button1).performClick();
        idle(300);
        tapText(activity, "b.jpg");
        tapText(activity, "SHARE");
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            // Drains every queued started-activity intent, because the chooser need not come
            // first; the last ACTION_CHOOSER seen is kept and waitFor succeeds once one has been
            // found.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
            }
            return chooser[0] != null;
        });
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant on the inner intent, the receiving app could not open the content
        // URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://cn.evnemex.pv.fileprovider/vault/" + towel.fileName, uri.toString());
        // The bytes read back through the provider must equal the plaintext payload, so decryption
        // happens on the provider's read path.
        assertArrayEquals(VaultSteps.payload(), VaultSteps.shared(uri));
    }
}
