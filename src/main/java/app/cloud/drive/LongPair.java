/*
 * An immutable holder for two long values, set once by the constructor.
 */
package app.cloud.drive;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
