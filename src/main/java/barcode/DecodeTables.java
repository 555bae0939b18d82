/*
 * Pure lookup tables and arithmetic with no state. Callers choose a set by mode and shift, then
 * index it with the values that parseTwoBytes produces.
 */
package barcode;

/**
 * The Data Matrix decoder's character sets and helpers (ISO/IEC 16022; private in zxing's
 * DecodedBitStreamParser): C40 and Text values index these sets, three values come from two bytes,
 * and Base 256 codewords are un-randomized by their position.
 */
public final class DecodeTables {
    private DecodeTables() {
    }

    /**
     * Indexes 0 to 2 hold '*' placeholders because those values are shift codes, not characters.
     */
    public static final char[] c40Basic = {
        '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
        'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    public static final char[] c40Shift2 = {
        '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.',
        '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'
    };

    public static final char[] textBasic = {
        '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
        'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
    };

    /** Text's shift 2 set is C40's. */
    public static final char[] textShift2 = c40Shift2;

    /**
     * There are 32 entries, index 0 '`' to index 31 DEL (char 127).
     */
    public static final char[] textShift3 = {
        '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
        'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', (char) 127
    };

    /** Two C40/Text/X12 bytes hold three values: (first * 256 + second - 1) in base 40. */
    public static void parseTwoBytes(int firstByte, int secondByte, int[] result) {
        // Example: bytes 1 and 44 give 256 + 44 - 1 = 299. Then 299 / 1600 = 0, 299 / 40 = 7 and
        // 299 - 280 = 19, so the result is {0, 7, 19}.
        int full = (firstByte << 8) + secondByte - 1;
        int temp = full / 1600;
        result[0] = temp;
        full -= temp * 1600;
        temp = full / 40;
        result[1] = temp;
        result[2] = full - temp * 40;
    }

    /** Undoes the 255-state randomizing of a Base 256 codeword at the given (1-based) position. */
    public static int unrandomize(int randomized, int position) {
        // Example: position 1 subtracts 149 % 255 + 1 = 150, so 100 becomes -50 and then wraps to
        // 206. Position 2 subtracts 298 % 255 + 1 = 44.
        int value = randomized - ((149 * position) % 255 + 1);
        return value >= 0 ? value : value + 256;
    }
}
