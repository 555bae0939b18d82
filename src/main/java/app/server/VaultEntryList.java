/*
 * Handler whose entries are files created in the "vault" cache subdirectory, each recorded in the
 * inherited entries list.
 */
package app.server;

import app.data.DataReportClient;
import app.ui.StorageDirs;

import java.util.ArrayList;

public final class VaultEntryList extends DataReportClient {
    public VaultEntryList(final int n) {
        super(n);
    }

    @Override
    public final qo.NamedTempFile createEntry(String value) {
        // A null name falls back to the current time in milliseconds.
        if (value == null) {
            value = String.valueOf(System.currentTimeMillis());
        }
        final qo.NamedTempFile e = new qo.NamedTempFile(StorageDirs.getCacheSubdir("vault"), value);
        ((ArrayList) this.entries).add(e);
        return e;
    }
}
