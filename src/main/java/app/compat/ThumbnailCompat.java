/*
 * Calls ContentResolver.loadThumbnail, which exists only from API 29, so callers must check the
 * level first; failures surface as IOException.
 */
package app.compat;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;

/** API 29+: the content resolver's own thumbnail of a uri (the share import's fallback when Glide fails). */
public final class ThumbnailCompat {
    private ThumbnailCompat() {}

    public static Bitmap loadThumbnail(ContentResolver resolver, Uri uri, Size size) throws IOException {
        return resolver.loadThumbnail(uri, size, null);
    }
}
