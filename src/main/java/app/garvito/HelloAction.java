/*
 * The two roles a hello request can announce. Each string value is what goes in the JSON action
 * field and what the hello handler compares against.
 */
package app.garvito;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HelloAction {
    SEND("SEND"),
    RECEIVE("RECEIVE");

    private static final EnumEntries<HelloAction> entries;

    private final String string;
    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    HelloAction(String str) {
        this.string = str;
    }

    public final String getValue() {
        return this.string;
    }
}
