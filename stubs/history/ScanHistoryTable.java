// Stand-in for the ZXing barcode scanner client's ScanHistoryTable (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package history;

/** The scan history table "history": its columns, id first. */
public final class ScanHistoryTable {
    public static final String[] COLUMNS = {"id", "text", "format", "display", "timestamp", "details"};

    private ScanHistoryTable() {
    }
}
