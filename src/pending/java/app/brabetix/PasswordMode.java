package app.brabetix;

import ep.EnumEntries;
import ep.EnumEntriesList;

/**
 * Only unlockAll needs no album; the other modes read or update one album's passcode.
 */
public enum PasswordMode {
    enablePin,
    checkPin,
    disablePin,
    unlockAll;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
