package app.ui3;

import ep.EnumEntries;
import ep.EnumEntriesList;

/**
 * The set of actions a selection can apply.
 */
public enum SelectionAction {
    select,
    deselect,
    recover;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    SelectionAction() {}
}
