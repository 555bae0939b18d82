package app.ui2;

import app.editor2.ViewUtils;

/**
 * InputOffset is a data class that represents insets or padding values for input controls.
 * It stores four float values representing the left, top, right, and bottom offsets.
 */
public final class InputOffset {
    /**
     * The left offset
     */
    public final float left;
    
    /**
     * The top offset
     */
    public final float top;
    
    /**
     * The right offset
     */
    public final float right;
    
    /**
     * The bottom offset
     */
    public final float bottom;

    /**
     * Initializes a new InputOffset with the specified left, top, right, and bottom values.
     * 
     * @param left The offset from the left edge
     * @param top The offset from the top edge
     * @param right The offset from the right edge
     * @param bottom The offset from the bottom edge
     */
    public InputOffset(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Compares this InputOffset object to another object.
     * Two InputOffset objects are considered equal if all their values (left, top, right, bottom) are the same.
     * 
     * @param obj The object to compare with
     * @return True if the objects are equal, false otherwise
     */
    @Override
    public final boolean equals(Object obj) {
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // matching the float bits used in hashCode.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputOffset)) {
            return false;
        }
        InputOffset inputOffset = (InputOffset) obj;
        if (Float.compare(this.left, inputOffset.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, inputOffset.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, inputOffset.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, inputOffset.bottom) == 0;
    }

    /**
     * Returns a hash code value for this InputOffset object.
     * The hash code is calculated by combining the hash codes of the left, top, right, and bottom values.
     * 
     * @return A hash code value for this object
     */
    @Override
    public final int hashCode() {
        int combined = ViewUtils.hashCombine(
            ViewUtils.hashCombine(
                Float.floatToIntBits(this.left) * 31, this.top, 31),
            this.right, 31);
        // The bottom bits are added last, without a further multiply by 31.
        return Float.floatToIntBits(this.bottom) + combined;
    }

    /**
     * Returns a string representation of this InputOffset object.
     * The string includes the values of the left, top, right, and bottom properties.
     * 
     * @return A string representation of this object
     */
    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder();
        m.append("InputOffset(left=");
        m.append(this.left);
        m.append(", top=");
        m.append(this.top);
        m.append(", right=");
        m.append(this.right);
        m.append(", bottom=");
        m.append(this.bottom);
        m.append(")");
        return m.toString();
    }
}
