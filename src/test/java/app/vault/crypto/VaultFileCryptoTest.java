/*
 * Writes a payload through EncryptedFileOutputStream, checks the raw file's layout, and reads it
 * back through EncryptedFileInputStream. Both streams rely on the key store that VaultSteps
 * installs before each test.
 */
package app.vault.crypto;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AppStart;
import testutil.VaultSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The vault's key (created once in the key store, then kept) and its file format: what is written encrypted reads back whole. */
@RunWith(RobolectricTestRunner.class)
public class VaultFileCryptoTest extends AppStart {
    @Before
    public void setUp() {
        VaultSteps.installKeyStore();
    }

    @Test
    public void vaultFileRoundTrip() throws Exception {
        byte[] plain = VaultSteps.payload();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "roundtrip");
        try (OutputStream out = new EncryptedFileOutputStream(file)) {
            // Two writes split at byte 1000, so data crossing write calls must still land
            // correctly.
            out.write(plain, 0, 1000);
            out.write(plain, 1000, plain.length - 1000);
        }
        byte[] raw = java.nio.file.Files.readAllBytes(file.toPath());
        ByteBuffer head = ByteBuffer.wrap(raw);
        assertEquals(EncryptedFileOutputStream.MAGIC, head.getInt());
        // The second int is an offset. At that offset an int length follows, and the payload
        // starts after both: an offset of 8 with a length of 20 puts the payload at 8 + 4 + 20 =
        // 32.
        int data = head.getInt();
        data += 4 + ByteBuffer.wrap(raw, data, 4).getInt();
        // The payload is as long as the plain text, with no padding after it.
        assertEquals(plain.length, raw.length - data);
        // Each 128 KiB section's first 512 bytes are enciphered, the rest stored as it is.
        for (int section = 0; section < plain.length; section += 131072) {
            assertFalse(Arrays.equals(Arrays.copyOfRange(plain, section, section + 512), Arrays.copyOfRange(raw, data + section, data + section + 512)));
            // The next 512 bytes of each section, cut short at the end of the payload, must match
            // the plain text.
            assertArrayEquals(Arrays.copyOfRange(plain, section + 512, Math.min(plain.length, section + 1024)), Arrays.copyOfRange(raw, data + section + 512, data + Math.min(plain.length, section + 1024)));
        }
        try (InputStream in = new EncryptedFileInputStream(file)) {
            assertArrayEquals(plain, in.readAllBytes());
        }
    }
}
