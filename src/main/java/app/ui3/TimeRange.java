/*
 * Holds a start and an end as longs; their order is not checked.
 */
package app.ui3;

public final class TimeRange {
    public final long end;
    public final long start;
    public TimeRange(long j, long j2) {
        this.start = j;
        this.end = j2;
    }
}
