/*
 * Reads exact byte counts and keeps a running position, so begin and end can measure how many
 * bytes a record took.
 */
package binary;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a stream record by record: begin() opens a record, read/skip consume its bytes, end() closes it. */
public final class ByteReader {
    private final InputStream in;
    private long position;
    /**
     * -1 marks that no record is open; end puts it back to -1.
     */
    private long recordStart = -1;

    public ByteReader(InputStream in) {
        this.in = in;
    }

    public void begin() {
        recordStart = position;
    }

    public byte[] read(int count) throws IOException {
        byte[] out = new byte[count];
        int n = 0;
        // InputStream.read may return fewer bytes than asked for, so this loops until all count
        // bytes are in. A -1 before then throws EOFException, and position does not move.
        while (n < count) {
            int r = in.read(out, n, count - n);
            if (r < 0) throw new EOFException();
            n += r;
        }
        position += count;
        return out;
    }

    public void skip(long count) throws IOException {
        // Reads the bytes and throws them away, so skipped bytes count toward the record's length.
        read((int) count);
    }

    /** Closes the record; returns its length in bytes. */
    public long end() {
        // Example: begin at position 10, read 4 bytes and skip 6, and end returns 10.
        long length = position - recordStart;
        recordStart = -1;
        return length;
    }
}
