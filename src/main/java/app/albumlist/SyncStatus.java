/*
 * Five sync states, each holding a raw integer equal to its declaration position, 0 through 4.
 */
package app.albumlist;

import kotlin.enums.EnumEntriesKt;

public enum SyncStatus {
    NORMAL(0),
    STARTING(1),
    FINISH(2),
    UPLOADING(3),
    DOWNLOADING(4);
    
    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int rawValue;
    
    private SyncStatus(int i) {
        this.rawValue = i;
    }
}
