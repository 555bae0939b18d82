package app.ui3;

/**
 * This is a 2D float point. x can be changed, but y cannot.
 */
public final class FloatOffset {
	
    public float x;

    public final float y;

    /** As a size: the width (x) and height (y) given at construction. */
    public float width;
    public final float height;
	
    public static final FloatOffset ZERO;

    static {
        Float f = 0.0f;
	    ZERO = new FloatOffset(f, f);
    }

    // As a size (UIKit's CGSize): width is x and height is y.
    public static final FloatOffset zero = ZERO;

    public final float getWidth() {
        return x;
    }

    public final float getHeight() {
        return y;
    }

    public FloatOffset(Number x, Number y) {
        super();
		
		this.x = x.floatValue();
        this.y = y.floatValue();
        this.width = this.x;
        this.height = this.y;
    }

    @Override
    public boolean equals(Object obj) {
		FloatOffset other;

		if(obj instanceof FloatOffset) {
			other =(FloatOffset) obj;	
		} else {
			other = null;
		}
        // Floats are compared with ==, so 0.0 equals -0.0 but NaN never equals itself.
        if (other != null && this.x == other.x && this.y == other.y) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {

		// Bits are summed, so swapped coordinates give the same hash.
		return Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "{" + this.x + " " + this.y + '}';
    }

    /** Kotlin's companion object (it holds the zero value), as the decompiled callers read it. */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static final class Companion {
        public final FloatOffset zero = ZERO;
    }
}
