/*
 * A Glide bitmap transformation that rotates each image by a fixed angle. The angle is folded into
 * the disk cache key, so differently rotated copies are cached separately.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class RotateTransformation extends BitmapTransformation {
    public final float degrees;

    /**
     * Integer angles are widened to float, so 90 and 90.0f give the same transformation and cache
     * key.
     */
    public RotateTransformation(int angleDegrees) {
      this((float) angleDegrees);
   }

   public RotateTransformation(float angleDegrees) {
        this.degrees = angleDegrees;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        Intrinsics.checkNotNullParameter(digest, "messageDigest");
        // The key string is rotate followed by the float angle, so 90 yields rotate90.0.
        byte[] keyBytes = ("rotate" + degrees).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
        digest.update(keyBytes);
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap source, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(bitmapPool, "pool");
        Intrinsics.checkNotNullParameter(source, "toTransform");
        Matrix matrix = new Matrix();
        // The angle is negated, so a positive degrees value turns the image opposite to Matrix's
        // positive rotation direction.
        matrix.postRotate(-this.degrees);
        // The output takes the bounding box of the rotated source, so a 100 by 50 bitmap turned 90
        // degrees comes back 50 by 100. Filtering is on to smooth the edges at other angles.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        Intrinsics.checkNotNullExpressionValue(rotated, "createBitmap(...)");
        return rotated;
    }
}
