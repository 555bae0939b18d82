/*
 * Immutable holder of seven int-valued statistics, one of them an int array, all set once by the
 * constructor.
 */
package app.sort;

public final class StatsRecord {
    public final int offset;
    public final int[] values;
    public final int flags;
    public final int count;
    public final int kindCode;
    public final int limit;
    public final int extra;

    /**
     * Parameters take flags before values, unlike the field order, so callers must pass arguments
     * in this signature's order.
     */
    public StatsRecord(int offset, int flags, int[] values, int count, int kindCode, int limit, int extra) {
        super();
        this.offset = offset;
        this.values = values;
        this.flags = flags;
        this.count = count;
        this.kindCode = kindCode;
        this.limit = limit;
        this.extra = extra;
    }
}
