package app.ui2;

import app.ui3.ValueWrapper;

/**
 * Fixed spacing steps; the numbers are the wrapped values.
 */
public final class Spacing extends ValueWrapper {

    public static final Spacing SPACE_2 = new Spacing(2);

    public static final Spacing SPACE_4 = new Spacing(4);

    public static final Spacing SPACE_6 = new Spacing(6);

    public static final Spacing SPACE_8 = new Spacing(8);

    public static final Spacing SPACE_16 = new Spacing(16);

    public static final Spacing SPACE_20 = new Spacing(20);

    // The blur styles of the frosted panels (BlurView blurs with radius value / 8): the named sizes
    // from light to heavy, and the player's "regular" and "dark" bars.
    public static final Spacing MEDIUM = new Spacing(24);

    public static final Spacing LARGE = new Spacing(32);

    public static final Spacing XLARGE = new Spacing(48);

    public static final Spacing XXLARGE = new Spacing(64);

    public static final Spacing HUGE = new Spacing(80);

    public static final Spacing regular = new Spacing(40);

    public static final Spacing dark = new Spacing(56);

    public Spacing(int value) {
        super(value);
    }
}
