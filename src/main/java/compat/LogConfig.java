/*
 * Loads a MediaStore thumbnail through ContentResolver.loadThumbnail, which exists from API 29.
 * The null signal means the load cannot be cancelled, and failures arrive as IOException.
 */
package compat;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;
import java.io.IOException;

/** The platform thumbnail of a MediaStore item (API 29 and later). */
public final class LogConfig {
    private LogConfig() {}

    public static Bitmap loadThumbnail(ContentResolver resolver, Uri uri, Size size) throws IOException {
        return resolver.loadThumbnail(uri, size, null);
    }
}
