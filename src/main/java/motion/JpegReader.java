/*
 * readByte is the single read point and turns end of stream into EOFException. readUnsignedShort
 * builds on it, and skipFully moves forward. Callers may switch byteOrder between reads.
 */
package motion;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/** Reads a JPEG's marker stream byte by byte; two-byte values follow {@link #byteOrder}. */
public final class JpegReader {
    private final InputStream stream;
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public JpegReader(InputStream stream) {
        this.stream = stream;
    }

    public byte readByte() throws IOException {
        int value = stream.read();
        if (value < 0) throw new EOFException();
        return (byte) value;
    }

    public int readUnsignedShort() throws IOException {
        int first = readByte() & 0xFF;
        int second = readByte() & 0xFF;
        // Bytes 0x12 then 0x34 give 0x1234 big endian and 0x3412 little endian; the & 0xFF masks
        // stop sign extension.
        return byteOrder == ByteOrder.BIG_ENDIAN ? (first << 8) | second : (second << 8) | first;
    }

    /** Skips exactly count bytes, or throws at the end of the stream. */
    public void skipFully(long count) throws IOException {
        while (count > 0) {
            long skipped = stream.skip(count);
            // skip may return 0 before the end, so one readByte forces progress, or throws
            // EOFException at the end.
            if (skipped <= 0) {
                readByte();
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
