/*
 * An immutable pair of a stroke width and an offset, compared by value.
 */
package app.editor3;

public final class StrokeWidthInfo {
    public final float offset;
    public final float width;

    public StrokeWidthInfo(float width, float offset) {
        this.width = width;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StrokeWidthInfo)) {
            return false;
        }
        StrokeWidthInfo other = (StrokeWidthInfo) object;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches the
        // bit-based hashCode below.
        if (Float.compare(width, other.width) != 0) {
            return false;
        }
        return Float.compare(offset, other.offset) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines both fields' bits, so objects that equals treats as equal hash alike.
        return Float.floatToIntBits(width) * 31 + Float.floatToIntBits(offset);
    }

    @Override
    public final String toString() {
        return "PVPhotoEditorStrokeWidthInfo(width=" + this.width + ", " + "offset=" + this.offset + ")";
    }
}
