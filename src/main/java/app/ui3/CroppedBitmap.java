package app.ui3;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import app.util.MathUtils;

/**
 * Holds an optional bitmap; mode is only set by the int constructor, and the bitmap constructor
 * leaves mode at 0.
 */
public final class CroppedBitmap {
    public Bitmap bitmap;
    /**
     * Returns the bitmap's pixel width and height, or FloatOffset.ZERO when no bitmap is set.
     */
    public FloatOffset getSize() {
        if (bitmap!=null) {
            return new FloatOffset(bitmap.getWidth(), bitmap.getHeight());
        }
        return FloatOffset.ZERO;
    }

    public int mode = 0;
    /** The drawable id the picture was made from (the int constructor's argument), 0 for a bitmap. */
    public int resId = 0;

    public CroppedBitmap(int mode) {
        this.mode = mode;
        this.resId = mode;
    }

    /** The drawable resId of the given context (views showing it load it in their own context). */
    public CroppedBitmap(int resId, android.content.Context context) {
        this(resId);
    }

    public CroppedBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Scales the bitmap so it fills the given size (converted to px) and cuts the overflow
     * evenly from both sides.
     */
    /** Pixels per point of this image (UIImage.scale); bitmaps here are kept at one pixel per point. */
    public float scale() {
        return 1f;
    }

    public CroppedBitmap centerCrop(FloatOffset size) {
        try {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null)
            throw new Exception("not supported");

        if (size.y>0 && size.x>0) {
            int origW = bitmap.getWidth();
            int origH = bitmap.getHeight();
            float maxW = MathUtils.toPx(size.x);
            float maxH = MathUtils.toPx(size.y);
            float origWF = origW;
            float origHF = origH;
            Matrix mat = new Matrix();
            int cutX = 0;
            int cutY = 0;
            // Target wider than source: scale by width and trim rows. Example: 1000x1000 source
            // into a 400x200 px target gives s=0.4 and cutY=250, so the 1000x500 middle band
            // becomes 400x200.
            if (maxW / maxH > origWF / origHF) {
                float s = maxW / origWF;
                mat.setScale(s, s);
                // Half the source rows that would overflow the target height after scaling; the
                // same amount is cut at the top and bottom.
                cutY = (int) ((origH - (maxH * origW / maxW)) / 2);
            } else {
                float s = maxH / origHF;
                mat.setScale(s, s);
                // Target taller or equal in ratio: scale by height and trim the same number of
                // columns from each side.
                cutX = (int) ((origW - (maxW * origH / maxH)) / 2);
            }
            // The matrix is applied to the cut region, so the result lands at about maxW x maxH;
            // int truncation of the cut can leave one pixel extra.
            bitmap = Bitmap.createBitmap(bitmap, cutX, cutY, origW - 2 * cutX, origH - 2 * cutY, mat, true);
        }
        // A size with a zero or negative side skips the crop and wraps the original bitmap
        // unchanged.
        return new CroppedBitmap(bitmap);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring or wrapping it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
