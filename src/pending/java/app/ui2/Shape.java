package app.ui2;

import kotlinenums.EnumEntries;
import kotlinenums.EnumEntriesList;

public enum Shape {
    circle,
    square;

    /**
     * Holds the entries in declaration order: circle, then square.
     */
    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    Shape() {
    }

}
