/*
 * The table is filled once in the static initialiser, and a byte should be looked up with b &
 * 0xff, so that 10 gives "0a" and (byte) -1 gives "ff".
 */
package util;

/** The two-digit lower-case hexadecimal text of each byte value 0..255, for hex digests. */
public final class HashHelper {
    private HashHelper() {
    }

    public static final String[] table = new String[256];

    static {
        for (int i = 0; i < 256; i++) table[i] = String.format("%02x", i);
    }
}
