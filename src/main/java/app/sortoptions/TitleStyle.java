package app.sortoptions;

import app.ui3.ValueWrapper;

/**
 * Wrapped integer title style with five preset values, 0 to 4.
 */
public final class TitleStyle extends ValueWrapper {
    public static final TitleStyle TYPE_FIRST = new TitleStyle(0);
    public static final TitleStyle TYPE_SECOND = new TitleStyle(1);
    public static final TitleStyle TYPE_THIRD = new TitleStyle(2);
    public static final TitleStyle TYPE_FOURTH = new TitleStyle(3);
    public static final TitleStyle TYPE_FIFTH = new TitleStyle(4);

    public TitleStyle(int value) {
        super(value);
    }

    public TitleStyle(Object obj) {
        super(obj);
    }
}
