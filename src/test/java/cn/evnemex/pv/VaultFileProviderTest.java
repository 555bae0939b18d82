package cn.evnemex.pv;

import android.content.ContentResolver;
import android.net.Uri;
import app.media4.FileUtils;
import app.ui.StorageDirs;
import app.vault2.VaultAsset;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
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
import static org.junit.Assert.assertNull;

/** Sharing out, the receiving app's side: the vault's file provider serves a shared item decrypted, and nothing outside its roots. */
@RunWith(RobolectricTestRunner.class)
public class VaultFileProviderTest extends AppStart {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        VaultSteps.resetVault();
        Robolectric.buildContentProvider(VaultFileProvider.class).create();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void sharedItemReadsDecrypted() throws Exception {
        VaultAsset asset = VaultSteps.seed("Beach 2026", "sea.jpg", "", false);
        Uri uri = FileUtils.getFileUri(new File(StorageDirs.vaultRoot, asset.fileName));
        assertEquals("content://cn.evnemex.pv.fileprovider/vault/" + asset.fileName, uri.toString());
        assertArrayEquals(VaultSteps.payload(), VaultSteps.shared(uri));
    }

    /** A vault file opened for writing is stored as every vault file is, encrypted (the host's pipe is a file that the provider's thread finds empty, so the form is what shows). */
    @Test
    public void rewrittenVaultFileStaysEncrypted() throws Exception {
        VaultAsset asset = VaultSteps.seed("Beach 2026", "sea.jpg", "", false);
        byte[] before = VaultSteps.raw(asset.fileName);
        resolver.openOutputStream(FileUtils.getFileUri(new File(StorageDirs.vaultRoot, asset.fileName))).close();
        waitFor(() -> { // the provider's thread has written the file again
            try { return !java.util.Arrays.equals(before, VaultSteps.raw(asset.fileName)); } catch (java.io.IOException e) { return false; }
        });
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xB3, 0x0A, (byte) 0xDE}, java.util.Arrays.copyOf(VaultSteps.raw(asset.fileName), 4));
    }

    /** The settings file (it holds the passcode) is outside every root; unknown roots and missing files give nothing. */
    @Test
    public void nothingOutsideItsRoots() throws Exception {
        prefs().edit().putString("real_passcode", "1234").commit();
        for (String path : new String[]{"files/..%2Fshared_prefs%2Fconfig.xml", "vault/..%2F..%2Fshared_prefs%2Fconfig.xml", "other/x", "vault/missing.jpg"}) {
            InputStream in;
            try {
                in = resolver.openInputStream(Uri.parse("content://cn.evnemex.pv.fileprovider/" + path));
            } catch (FileNotFoundException refused) {
                in = null;
            }
            assertNull(path, in);
        }
    }
}
