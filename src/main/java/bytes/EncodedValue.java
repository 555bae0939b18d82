/*
 * Base for values encoded as a type byte, a byte array and a one-byte length.
 */
package bytes;

import java.io.UnsupportedEncodingException;

public abstract class EncodedValue {
    public byte[] data;
    public byte length;
    public byte type;

    public abstract void encode() throws UnsupportedEncodingException;
}
