/*
 * Collects the temp files made while a request body is parsed and deletes them in one pass.
 * createEntry makes a file, records it and returns it. clear must run after the request so the
 * recorded files are removed and the list starts empty again.
 */
package app.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A route's store for the files of a request body while the local server parses it (NanoHTTPD's
 * temp file manager): each entry is kept in {@link #entries} until {@link #clear()} deletes them.
 * Case 27 (the default of routes built without one) keeps them in the system temp folder.
 */
public class DataReportClient {
    public final List entries = new ArrayList();
    public final int kind;

    public DataReportClient(int kind) {
        this.kind = kind;
    }

    /** A new entry for an uploaded file or body; the default store names it itself. */
    public qo.NamedTempFile createEntry(String name) {
        // A random UUID suffix gives each file a distinct name in the system temp folder.
        qo.NamedTempFile e = new qo.NamedTempFile(new File(System.getProperty("java.io.tmpdir")), "NanoHTTPD-" + UUID.randomUUID());
        ((ArrayList) entries).add(e);
        return e;
    }

    /** Deletes every entry of the request just answered. */
    public void clear() {
        for (Object e : entries) {
            // Each deletion is caught on its own, so one failing file does not stop the rest from
            // being tried.
            try {
                ((qo.NamedTempFile) e).delete();
            } catch (Exception ignored) {
                // like NanoHTTPD: a file that can't be deleted is left behind
            }
        }
        // Emptying the list after the loop means a second clear does nothing and the next request
        // starts with no entries.
        entries.clear();
    }
}
