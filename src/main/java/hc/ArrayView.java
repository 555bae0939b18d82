/*
 * Mutable window over a byte array.
 */
package hc;

/**
 * The backing array of a byte buffer with the offset and limit of the part in use.
 */
public final class ArrayView {
    /**
     * Null until assigned, since the constructor sets only offset and limit.
     */
    public byte[] data;
    public int offset;
    public int limit;

    public ArrayView(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
