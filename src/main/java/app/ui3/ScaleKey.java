/*
 * A value key built from a source offset, a scale and an optional quality, with equals and
 * hashCode covering all three.
 */
package app.ui3;

import java.util.Objects;

public final class ScaleKey {
    public final Integer quality;
    public final double scale;
    public final FloatOffset source;
    public ScaleKey(FloatOffset floatOffset, double d, Integer num) {
        this.source = floatOffset;
        this.scale = d;
        this.quality = num;
    }

    @Override
    public final boolean equals(Object obj) {
        ScaleKey scaleKey;
        if (obj instanceof ScaleKey) {
            scaleKey = (ScaleKey) obj;
        } else {
            scaleKey = null;
        }
        // Scales are compared with ==, so NaN never equals itself. A null quality equals only a null quality.
        return scaleKey != null && this.source.equals(scaleKey.source) && this.scale == scaleKey.scale && Objects.equals(this.quality, scaleKey.quality);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.source.hashCode();
        // Folds the 64 bits of the scale into an int the way Double.hashCode does, then adds the
        // quality's hash, which is 0 for null.
        long bits = Double.doubleToLongBits(this.scale);
        return Objects.hashCode(this.quality) + (hashCode + (int) (bits ^ (bits >>> 32)));
    }
}
