/*
 * Three transition kinds, with their entries cached in $ENTRIES from values().
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransitionType {
    SlideUp,
    Fade,
    SlideLeft;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
