/*
 * Holds the editor's working state as public, unchecked fields: the canvas size and scale, the
 * input, mosaic and result bitmaps, and the mosaic tool. The static helpers build a blank
 * ARGB_8888 bitmap of a given size, wrapped in a CroppedBitmap.
 */
package app.editor;

import android.graphics.Bitmap;

import app.mosaic.MosaicTool;

import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;

import kotlin.jvm.internal.Intrinsics;

public final class EditState {
    public FloatOffset contextSize;
    public float scale;
    public CroppedBitmap inputImage;
    public CroppedBitmap mosaicImage;
    public MosaicTool mosaicTool;
    public CroppedBitmap resultImage;

    public static CroppedBitmap createBlankBitmap(FloatOffset size) {
        Intrinsics.checkNotNullParameter(size, "size");
        // The float size is truncated to int, so 100.7 x 50.2 gives a 100 x 50 bitmap. A size
        // under 1 in either dimension truncates to 0, and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap((int) size.x, (int) size.y, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        return new CroppedBitmap(bitmap);
    }

    /** createBlankBitmap under the name the mosaic's drawing (CallbackAdapter) calls. */
    public static CroppedBitmap createImage(FloatOffset size) {
        return createBlankBitmap(size);
    }

    /** The tool under the name the stroke drawing (CallbackAdapter 10) reads. */
    public final MosaicTool get_mosaicTool() {
        return mosaicTool;
    }
}
