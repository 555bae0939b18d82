/*
 * Fills an encoded value with type 2, an empty byte array and length zero.
 */
package bytes;

public final class EmptyEncodedValue extends EncodedValue {
    @Override // bytes.EncodedValue
    public final void encode() {
        this.type = (byte) 2;
        this.data = new byte[0];
        this.length = (byte) 0;
    }
}
