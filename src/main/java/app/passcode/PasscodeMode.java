/*
 * Lists the three passcode screen modes, each carrying an int value equal to its position, 0 to 2,
 * that getValue returns.
 */
package app.passcode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PasscodeMode
{
    Create(0),
    Change(1),
    Check(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final PasscodeModeCompanion Companion = new PasscodeModeCompanion();
    private final int value;
    
    PasscodeMode(final int value) {
        this.value = value;
    }
    
    public final int getValue() {
        return this.value;
    }
}
