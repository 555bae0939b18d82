/*
 * Tests RangeInputStream, which passes on only the bytes between a start offset and an end offset
 * of another stream. Source sets byte i to 200 + i, so each value read shows its position. Source
 * also skips at most three bytes per call, so reaching the start offset takes several skips.
 */
package app.album5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Live photos: LivePhotoVendor reads a live photo's still image and its video as byte ranges of one file.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RangeInputStreamTest {
    private static class Source extends ByteArrayInputStream {
        boolean closed;
        Source(int n) {
            super(new byte[n]);
            for (int i = 0; i < n; i++) buf[i] = (byte) (200 + i);
        }
        @Override public synchronized long skip(long n) { return super.skip(Math.min(n, 3)); } // skips short
        @Override public void close() { closed = true; }
    }

    @Test
    public void readsExactlyTheBytesOfTheRange() throws IOException {
        // Range 10 to 25 holds 15 bytes with the end excluded: the reads below take 1 + 8 + 6
        // bytes, which are exactly the values 210 to 224.
        RangeInputStream in = new RangeInputStream(new Source(40), 10, 25);
        assertEquals(210, in.read()); // first byte of the range, read unsigned
        byte[] buf = new byte[64];
        assertEquals(8, in.read(buf, 0, 8));
        assertEquals((byte) 211, buf[0]);
        assertEquals(6, in.read(buf, 0, 64)); // capped at the range's end
        assertEquals((byte) 224, buf[5]);
        assertEquals(-1, in.read(buf, 0, 64));
        assertEquals(-1, in.read());
    }

    @Test
    public void endBeforeStartIsEmptyAndCloseClosesTheFile() throws IOException {
        Source src = new Source(10);
        // An end below the start gives no bytes at all.
        RangeInputStream in = new RangeInputStream(src, 5, 2);
        assertEquals(-1, in.read());
        in.close();
        assertTrue(src.closed);
    }
}
