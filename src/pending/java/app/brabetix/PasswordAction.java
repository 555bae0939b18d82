package app.brabetix;

import ep.EnumEntries;
import ep.EnumEntriesList;

/**
 * check verifies an existing passcode; create asks for a new one followed by a confirmation.
 */
public enum PasswordAction {
    check,
    create;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
