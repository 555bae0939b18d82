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

    public Spacing(int value) {
        super(value);
    }
}
