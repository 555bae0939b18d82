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
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;

import app.prefs.AppPrefs;

/**
 * Writes a vault file in the form EncryptedFileReader reads: the magic number, the header length,
 * the JSON header {"version":1}, the IV length and a random IV, then the data in AES/CTR under the
 * vault key.
 */
public final class EncryptedFileOutputStream extends FilterOutputStream {
    public static final int MAGIC = -5043490;

    public EncryptedFileOutputStream(File file) throws IOException {
        super(new FileOutputStream(file));
        byte[] json = "{\"version\":1}".getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        ByteBuffer head = ByteBuffer.allocate(8 + json.length + 4 + iv.length);
        head.putInt(MAGIC).putInt(8 + json.length).put(json).putInt(iv.length).put(iv);
        out.write(head.array());
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, AppPrefs.getOrCreateVaultKey(), new IvParameterSpec(iv));
            out = new CipherOutputStream(out, cipher);
        } catch (GeneralSecurityException e) {
            out.close();
            throw new IOException(e);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
