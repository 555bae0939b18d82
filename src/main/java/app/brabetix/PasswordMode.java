/*
 * The four dialog modes; onViewReady maps enablePin to create and the other three to check.
 */
package app.brabetix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PasswordMode {
    enablePin,
    checkPin,
    disablePin,
    unlockAll;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
