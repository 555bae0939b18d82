/*
 * Lists six states of the passcode and unlock-code flow. $ENTRIES holds them in declaration order
 * for Kotlin's entries API.
 */
package app.brabetix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// States of the passcode and unlock-code flow.

public enum MoveSkipAction {
    inputPasscode,
    sendingUnlockCode,
    failedToSendUnlockCode,
    didNotGetUnlockCode,
    inputUnlockCode,
    tryAgainLater;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
