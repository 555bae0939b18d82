/*
 * Phases of a transfer, each with a string value equal to its name. In this code the hello handler
 * moves managers to CONNECTEDREADYSEND or CONNECTEDREADYRECEIVE, and thumbnail handling moves them
 * to WAITACCEPT.
 */
package app.garvito;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferState {
    NOREADY("NOREADY"),
    DONE("DONE"),
    CONNECTEDREADYSEND("CONNECTEDREADYSEND"),
    WAITREMOTEACCEPT("WAITREMOTEACCEPT"),
    SENDING("SENDING"),
    CONNECTEDREADYRECEIVE("CONNECTEDREADYRECEIVE"),
    WAITACCEPT("WAITACCEPT"),
    RECEIVING("RECEIVING");
    
    private static final EnumEntries<TransferState> entries;

    private final String string;
    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    TransferState(String str) {
        this.string = str;
    }

    public final String getValue() {
        return this.string;
    }
}
