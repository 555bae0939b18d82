/*
 * Four subscription states, each holding a raw integer equal to its declaration position, 0
 * through 3.
 */
package app.albumlist;

import kotlin.enums.EnumEntriesKt;

public enum VipStatus {
    NOVIP(0),
    TRIALEXPIRED(1),
    VIPEXPIRED(2),
    VALID(3);
    
    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int rawValue;
    
    private VipStatus(int i) {
        this.rawValue = i;
    }
}
