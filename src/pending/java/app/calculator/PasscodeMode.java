package app.calculator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * getValue returns the stored number, which matches each constant's declaration order.
 */
public enum PasscodeMode {
    Create(0),
    Change(1),
    Check(2);


    private static final EnumEntries $ENTRIES = new EnumEntriesKt(values());

    public static final Companion Companion = new Companion();

    private final int value;

    PasscodeMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
