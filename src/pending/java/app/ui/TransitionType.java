package app.ui;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * The ordinals are used by TransitionMappings, so reordering the entries changes its lookup
 * tables.
 */
public enum TransitionType {
    SlideUp,
    Fade,
    SlideLeft;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
