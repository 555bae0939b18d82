package app.belbevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

/**
 * Steps of the guide; getEntries exposes them in declaration order q1, q2, q3.
 */
public enum Step {
    q1,
    q2,
    q3;

    private static final EnumEntries entries = new EnumEntriesList(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
