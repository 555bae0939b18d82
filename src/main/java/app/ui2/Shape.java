/*
 * Two shape constants, circle and square. $ENTRIES holds them as Kotlin enum entries in
 * declaration order.
 */
package app.ui2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Shape {
    circle,
    square;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    Shape() {
    }

}
