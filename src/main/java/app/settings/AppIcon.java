/*
 * Enumerates the two selectable app icons, PV and Calculator, with their Kotlin enum entries list.
 */
package app.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppIcon {
    PV,
    Calculator;

    private static final EnumEntries<AppIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private AppIcon() {
    }
}
