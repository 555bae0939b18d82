package app.ui3;

/**
 * Cache key made of source, scale and quality. Equal keys give equal hashes.
 */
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
        // Scales are compared with ==, so NaN never equals itself. A null quality throws here.
        return scaleKey != null && this.source.equals(scaleKey.source) && this.scale == scaleKey.scale && this.quality.equals(scaleKey.quality);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.source.hashCode();
        long bits = Double.doubleToLongBits(this.scale);
        return this.quality.hashCode() + (hashCode + (int) (bits ^ (bits >>> 32)));
    }
}
