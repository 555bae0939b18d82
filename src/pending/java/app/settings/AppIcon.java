package app.settings;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * $ENTRIES follows declaration order, so reordering changes both the ordinals and the entry order.
 */
public enum AppIcon {
    PV,
    Calculator;

    private static final EnumEntries<AppIcon> $ENTRIES = new EnumEntriesList(values());

    private AppIcon() {
    }
}
