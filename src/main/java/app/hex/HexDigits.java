/*
 * Index by a nibble value from 0 to 15 to get its ASCII hex character.
 */
package app.hex;

import java.nio.charset.StandardCharsets;

/** The lower-case hexadecimal digits, as ASCII bytes. */
public final class HexDigits {
    private HexDigits() {
    }

    public static final byte[] DIGITS = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
}
