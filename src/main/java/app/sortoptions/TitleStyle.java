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
    // The albums sort option under its option names (the sort sheet pairs them: Name, Creation
    // Date, then drag & drop); DEFAULT asks for no order at all.
    public static final TitleStyle NAME_ASC = TYPE_FIRST;
    public static final TitleStyle NAME_DESC = TYPE_SECOND;
    public static final TitleStyle CREATE_DATE_ASC = TYPE_THIRD;
    public static final TitleStyle CREATE_DATE_DESC = TYPE_FOURTH;
    public static final TitleStyle CUSTOM_ORDER = TYPE_FIFTH;
    public static final TitleStyle DEFAULT = new TitleStyle(-1);
    // The assets query's title styles under the picker's names (ApplicationStore 3, as the album screen's
    // FragmentActionFunction): name ascending, name descending, and every other order.
    public static final TitleStyle CREATED = TYPE_FIRST, MODIFIED = TYPE_SECOND, PLAIN = TYPE_FIFTH;

    public TitleStyle(int value) {
        super(value);
    }

    public TitleStyle(Object obj) {
        super(obj);
    }

    /** The stored int of the option (KEY_ALBUM_SORT_OPTION). */
    public int getRawValue() {
        return ((Number) value).intValue();
    }
}
