/*
 * Static Base64 conversions with android.util.Base64's DEFAULT flags, whose encoded output carries
 * line breaks.
 */
package encoding;

import android.util.Base64;

/** Base64 text of stored secrets (the default alphabet and line breaks of android.util.Base64). */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        // Malformed input, such as bad padding, throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
