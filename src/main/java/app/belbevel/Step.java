/*
 * Three steps, q1 to q3, matching the prefixes of StorageOption's constants, with entries exposed.
 */
package app.belbevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Step {
    q1,
    q2,
    q3;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
