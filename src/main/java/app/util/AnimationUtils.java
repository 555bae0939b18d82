/*
 * Reads an image's type from its header with Glide's parser, then reports whether that type
 * animates.
 */
package app.util;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import java.io.IOException;
import java.io.InputStream;

/** Tells animated images (GIF, animated WebP/AVIF) from still ones by their decoded header. */
public final class AnimationUtils {
    private AnimationUtils() {}

    /** Reads the image type from the stream's header and closes it; UNKNOWN when it can't be read. */
    public static ImageType decodeStream(InputStream in, ArrayPool pool) {
        // try-with-resources closes the caller's stream both on success and on an IOException.
        try (InputStream stream = in) {
            return new DefaultImageHeaderParser().getType(stream);
        } catch (IOException e) {
            // A read failure counts as UNKNOWN, which isAnimated treats as still.
            return ImageType.UNKNOWN;
        }
    }

    public static boolean isAnimated(ImageType type) {
        // Any other type, plain WebP and UNKNOWN included, is still.
        return type == ImageType.GIF || type == ImageType.ANIMATED_WEBP || type == ImageType.ANIMATED_AVIF;
    }
}
