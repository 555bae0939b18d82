/*
 * Holds one bitmap reference set once at construction; readers must handle a null bitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;

/** A decoded image handed to the image hasher (null when decoding failed). */
public final class DrmSessionResult {
    public final Bitmap bitmap;

    public DrmSessionResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
