package history;

/** The scan history table "history": its columns, id first. */
public final class ScanHistoryTable {
    public static final String[] COLUMNS = {"id", "text", "format", "display", "timestamp", "details"};

    private ScanHistoryTable() {
    }
}
