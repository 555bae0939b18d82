/*
 * Static size helpers around a codec's video capabilities; the private constructor prevents
 * instances.
 */
package codec;

import android.media.MediaCodecInfo;
import android.util.Size;

/** Video sizes an encoder supports. */
public final class CodecSizes {
    private CodecSizes() {}

    /**
     * The requested size rounded to the codec's alignment if the codec supports it, else the
     * largest supported size with the same aspect ratio, scaled down in 5% steps to 30%; null
     * when the codec has no video capabilities for the type or nothing fits.
     */
    public static Size closestSupportedSize(MediaCodecInfo codecInfo, String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities caps;
        try {
            // getCapabilitiesForType throws IllegalArgumentException for a mime type the codec
            // does not handle, and that case is answered with null.
            caps = codecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities();
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (caps == null) return null;
        int wAlign = caps.getWidthAlignment();
        int hAlign = caps.getHeightAlignment();
        // Up to fifteen tries, from 100% down to 30%. For 1920x1080 with alignment 16, 100% gives
        // 1920x1088, because 1080/16 = 67.5 rounds to 68. If that size is unsupported, 95% gives
        // 1824x1024.
        for (int percent = 100; percent >= 30; percent -= 5) {
            int w = align(width * percent / 100, wAlign);
            int h = align(height * percent / 100, hAlign);
            // Tiny requests can round to 0 (for example, width 7 with alignment 16), so zero sizes
            // are skipped instead of asked about.
            if (w > 0 && h > 0 && caps.isSizeSupported(w, h)) return new Size(w, h);
        }
        return null;
    }

    private static int align(int value, int alignment) {
        return Math.round((float) value / alignment) * alignment;
    }
}
