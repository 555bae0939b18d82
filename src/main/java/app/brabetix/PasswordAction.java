/*
 * Tells the passcode view to verify entry (check) or set a new passcode (create).
 */
package app.brabetix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PasswordAction {
    check,
    create;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
