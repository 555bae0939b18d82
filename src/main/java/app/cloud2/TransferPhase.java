/*
 * Phases a cloud transfer record can hold: upload, download, started or finished.
 */
package app.cloud2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferPhase {
    Upload,
    Download,
    Started,
    Finished;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    TransferPhase() {
    }
}
