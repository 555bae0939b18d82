/*
 * Lists the three passcode screen modes, each carrying an integer code 0 to 2 that matches its
 * declaration order; getValue and code return the same number.
 */
package app.calculator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PasscodeMode {
    Create(0),
    Change(1),
    Check(2);


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion();

    public static final class Companion {}

    private final int value;

    PasscodeMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    public final int code() {
        return this.value;
    }
}
