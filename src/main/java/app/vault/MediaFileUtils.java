/*
 * Reads an image's pixel dimensions through EncryptedFileInputStream without decoding any pixels.
 * It also has a singleton INSTANCE, though its one method is static.
 */
package app.vault;

import android.graphics.BitmapFactory;
import android.util.Size;

import java.io.File;
import java.io.InputStream;

import app.vault.crypto.EncryptedFileInputStream;

/** Facts about the vault's media files. */
public final class MediaFileUtils {
    public static final MediaFileUtils INSTANCE = new MediaFileUtils();

    private MediaFileUtils() {
    }

    /**
     * The pixel size of an image file (a vault file is read decrypted, a plain one as it is), from
     * its bounds only; 0 x 0 when it can't be read or decoded.
     */
    public static Size getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated. The size comes back through
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        try (InputStream in = new EncryptedFileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new Size(0, 0);
        }
        // BitmapFactory leaves outWidth and outHeight at -1 when it cannot decode without
        // throwing, and max turns those into 0.
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
