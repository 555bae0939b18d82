package app.vault2;

import app.ui3.ValueWrapper;

/**
 * Four shared instances wrap the ints 0 to 3. Use them instead of constructing new ones.
 */
public final class QueryDispatcher extends ValueWrapper {
    public static final QueryDispatcher MODE_0 = new QueryDispatcher(0);
    public static final QueryDispatcher MODE_1 = new QueryDispatcher(1);
    public static final QueryDispatcher MODE_2 = new QueryDispatcher(2);
    public static final QueryDispatcher MODE_3 = new QueryDispatcher(3);
    /** A cloud file record's upload status before any transfer (the callers' UploadStatus.INITIAL). */
    public static final QueryDispatcher INITIAL = MODE_0;

    /** A transfer under way, then done (the callers' UploadStatus.STARTED/FINISHED, in the order a transfer runs). */
    public static final QueryDispatcher STARTED = MODE_1;
    public static final QueryDispatcher FINISHED = MODE_2;

    public QueryDispatcher(int i) {
        super(i);
    }
}
