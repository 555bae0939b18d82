/*
 * Enum with a single constant naming NanoHTTPD as the server kind.
 */
package app.server;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServerKind {
    NanoHTTPD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
