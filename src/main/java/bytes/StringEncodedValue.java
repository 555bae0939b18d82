/*
 * Encodes a string as UTF-8 bytes tagged type 1; call encode before reading the fields.
 */
package bytes;

import java.io.UnsupportedEncodingException;

public final class StringEncodedValue extends EncodedValue {
    public final String str;

    public StringEncodedValue(String str) {
        this.str = str;
    }

    @Override // bytes.EncodedValue
    public final void encode() throws UnsupportedEncodingException {
        this.type = (byte) 1;
        byte[] bytes = this.str.getBytes("UTF-8");
        this.data = bytes;
        // The cast keeps only the low eight bits, so a 200-byte string stores a length of -56.
        this.length = (byte) bytes.length;
    }
}
