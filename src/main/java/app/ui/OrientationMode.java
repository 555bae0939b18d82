/*
 * Three orientation settings, portrait, landscape or all, with a cached Kotlin entries list for
 * enumeration.
 */
package app.ui;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum OrientationMode {
    portrait,
    landscape,
    all;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    OrientationMode() {}
}
