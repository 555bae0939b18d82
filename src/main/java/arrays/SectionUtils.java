/*
 * Thin wrappers over System.arraycopy: bad indexes or a destination that is too small throw just
 * as arraycopy does.
 */
package arrays;

/** Byte-range copies between arrays (Kotlin's copyInto). */
public final class SectionUtils {
    private SectionUtils() {
    }

    /** Copies src[start, end) into dst at destOffset. */
    public static void copyRange(int destOffset, int start, int end, byte[] src, byte[] dst) {
        // end - start is the length, so an end below start throws.
        System.arraycopy(src, start, dst, destOffset, end - start);
    }

    /**
     * copyRange with defaults picked by mask: bit 2 copies to offset 0, bit 4 from index 0; the
     * copy always runs to the end of src.
     */
    public static void copyRangeWithDefaults(int destOffset, int start, int mask, byte[] src, byte[] dst) {
        // Example: mask 6 copies all of src to dst[0], while mask 0 copies src[start, src.length)
        // to destOffset.
        int offset = (mask & 2) != 0 ? 0 : destOffset;
        int from = (mask & 4) != 0 ? 0 : start;
        copyRange(offset, from, src.length, src, dst);
    }
}
