/*
 * A JPEG segment with a numeric marker, two marker bytes, two length bytes and a payload, written
 * in that order; the one-argument constructor builds an APP1 segment from the payload alone.
 */
package image.jpeg;

import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.imaging.common.ByteConversions;

public final class AppSegment extends Segment {

    public final int marker;
    public final byte[] lengthBytes;
    public final byte[] markerBytes;
    public final byte[] payload;

    // Builds an APP1 segment (marker 0xFFE1) around the payload.
    public AppSegment(byte[] payload) {
        // The length field counts its own two bytes, so a 10-byte payload gives 12, encoded
        // big-endian as 0x00 0x0C.
        this(65505, ByteConversions.toBytes((short) 65505, JpegSegmentIO.BYTE_ORDER),
                ByteConversions.toBytes((short) (payload.length + 2), JpegSegmentIO.BYTE_ORDER), payload);
    }

    /**
     * Note the argument order: markerBytes comes before lengthBytes. Only payload is copied; the
     * two short arrays are kept exactly as passed.
     */
    public AppSegment(int marker, byte[] markerBytes, byte[] lengthBytes, byte[] payload) {
        this.marker = marker;
        this.markerBytes = markerBytes;
        this.lengthBytes = lengthBytes;
        this.payload = payload.clone();
    }

    @Override
    public final void write(DataOutputStream os) throws IOException {
        os.write(markerBytes);
        os.write(lengthBytes);
        os.write(payload);
    }

    @Override
    public final String toString() {
        // Prints the marker in hex, so 65505 shows as (0xffe1).
        return "["
                + AppSegment.class.getName()
                + " (0x"
                + Integer.toHexString(marker)
                + ")]";
    }

}
