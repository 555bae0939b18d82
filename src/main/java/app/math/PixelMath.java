/*
 * Math.round rounds half toward positive infinity, so 2.5 gives 3.0 and -2.5 gives -2.0.
 */
package app.math;

/** Pixel arithmetic. */
public final class PixelMath {
    private PixelMath() {
    }

    /** The value rounded to a whole pixel, half up. */
    public static float round(float value) {
        return Math.round(value);
    }
}
