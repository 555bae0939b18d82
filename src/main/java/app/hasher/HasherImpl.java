/*
 * Scales to 9 by 8 and packs each row's eight left-versus-right grey comparisons into one byte,
 * with the leftmost pair in the high bit.
 */
package app.hasher;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.bitmap.DrmSessionResult;
import media.AssetInfo;

import java.math.BigInteger;

/**
 * Difference hash (64 bits, as the stored image hashes): the image shrunk to 9x8 grey pixels, one
 * bit per pair of horizontal neighbours, set when the left one is brighter.
 */
public final class HasherImpl implements Hasher {
    @Override
    public AssetInfo hash(DrmSessionResult image) {
        Bitmap source = image.bitmap;
        if (source == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, 9, 8, true);
        byte[] bytes = new byte[8];
        for (int y = 0; y < 8; y++) {
            int row = 0;
            for (int x = 0; x < 8; x++) {
                if (grey(small.getPixel(x, y)) > grey(small.getPixel(x + 1, y))) {
                    // Example: if pixel 0 is brighter than pixel 1, bit 7 is set, so the row
                    // starts at 0x80.
                    row |= 1 << (7 - x);
                }
            }
            bytes[y] = (byte) row;
        }
        // createScaledBitmap may return the source itself when the sizes already match, and
        // recycling it would destroy the caller's bitmap.
        if (small != source) {
            small.recycle();
        }
        AssetInfo info = new AssetInfo();
        info.bytes = bytes;
        info.hash = new BigInteger(1, bytes);
        info.bits = 64;
        return info;
    }

    private static int grey(int color) {
        // Integer luma with Rec. 601 weights, in 0..255.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
