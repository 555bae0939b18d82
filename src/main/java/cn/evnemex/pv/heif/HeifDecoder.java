/*
 * Declares a native method that takes a path string and returns a Bitmap.
 */
package cn.evnemex.pv.heif;

import android.graphics.Bitmap;

public final class HeifDecoder {
    public final native Bitmap decodeFile(String path);
}
