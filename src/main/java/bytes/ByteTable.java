/*
 * Indexing data with a nibble from 0 to 15 gives that nibble's digit byte.
 */
package bytes;

/** The lower-case hex digits (LivePhotoVendorVivo's hex suffix of the live photo key). */
public final class ByteTable {
    public static final byte[] data = "0123456789abcdef".getBytes();
}
