/*
 * Two outcomes, cancel or allow, with their entries cached once.
 */
package app.ui3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Decision {
    cancel,
    allow;

    private final static EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
