/*
 * Encrypts vault files as they are written. The constructor writes the whole header and sets up an
 * AES/CTR cipher with a fresh random IV under AppPrefs' vault key. Every write, single bytes
 * included, goes through the array write, which splits data at section and 512-byte boundaries.
 * position counts only data bytes after the header, so the split does not depend on the header's
 * length.
 */
package app.vault.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import app.prefs.AppPrefs;

/**
 * Writes a vault file in the form EncryptedFileReader reads: the magic number, the header length,
 * the JSON header {"version":1}, the IV length and a random IV, then the data in sections of
 * 128 KiB whose first 512 bytes are AES/CTR under the vault key (the key stream runs on from
 * section to section, 512 bytes each) and whose rest is stored as it is.
 */
public final class EncryptedFileOutputStream extends FilterOutputStream {
    public static final int MAGIC = -5043490;
    private static final int SECTION = 131072;
    private static final int ENCRYPTED = 512;

    private final Cipher cipher;
    private long position;

    public EncryptedFileOutputStream(File file) throws IOException {
        super(new FileOutputStream(file));
        byte[] json = "{\"version\":1}".getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        // Header size: 4 magic + 4 length + 13 JSON + 4 IV length + 16 IV = 41 bytes, and the
        // length field holds 21.
        ByteBuffer head = ByteBuffer.allocate(8 + json.length + 4 + iv.length);
        head.putInt(MAGIC).putInt(8 + json.length).put(json).putInt(iv.length).put(iv);
        out.write(head.array());
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, AppPrefs.getOrCreateVaultKey(), new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            // The file stream, which already holds the header, is closed before the failure is
            // rethrown as an IOException.
            out.close();
            throw new IOException(e);
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            // Example: writing 1000 bytes at position 0 sends bytes 0–511 through the cipher and
            // 512–999 as they are; the next encrypted run starts at position 131072.
            int inSection = (int) (position % SECTION);
            int chunk;
            if (inSection < ENCRYPTED) {
                chunk = Math.min(len, ENCRYPTED - inSection);
                out.write(cipher.update(b, off, chunk));
            } else {
                chunk = Math.min(len, SECTION - inSection);
                out.write(b, off, chunk);
            }
            position += chunk;
            off += chunk;
            len -= chunk;
        }
    }
}
