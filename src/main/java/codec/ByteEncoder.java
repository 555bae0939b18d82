/*
 * Base64-encodes bytes on one line, since NO_WRAP adds no newline; for example, 3 bytes give 4
 * characters.
 */
package codec;

import android.util.Base64;

/** Text form of generated id bytes: Base64 without line breaks. */
public final class ByteEncoder {
    private ByteEncoder() {}

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
