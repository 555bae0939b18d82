/*
 * Reads a JPEG byte source into a list of segments, removes existing XMP APP1 segments, splits a
 * new XMP string into APP1 segments, and writes SOI plus all segments back out. readSegments
 * checks the SOI bytes and then scans for markers. Each marker before the image data becomes an
 * AppSegment that keeps its raw length bytes and payload. At EOI or SOS, everything that remains
 * is kept as one PairSegment. writeXmp chains readSegments, removeXmpSegments and writeSegments in
 * that order and inserts the new XMP segments after the last APPn segment.
 */
package image.jpeg;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.ImagingException;

import org.apache.commons.imaging.common.BinaryFileParser;
import org.apache.commons.imaging.common.BinaryFunctions;
import org.apache.commons.imaging.common.BinaryConstant;
import app.lottie.content.HeaderList;
import logging.ImagingLog;
import org.apache.commons.imaging.formats.jpeg.JpegConstants;
import org.apache.commons.imaging.common.bytesource.ByteSource;
import stream.CountingStream;
import tags.Tag;

public class JpegSegmentIO extends BinaryFileParser {

    public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

    public static final Tag CACHE = new Tag(22);

    public JpegSegmentIO() {
        // Sets the inherited byteOrder to big-endian for instances; the static methods use their
        // own reader instead.
        byteOrder = BYTE_ORDER;
    }

    /**
     * Returns a HeaderList over list, which holds every segment including the final tail; list1
     * holds only the marker segments and is used just for the log count.
     */
    public static HeaderList readSegments(ByteSource byteSource) throws IOException, ImageReadException {
        ArrayList list = new ArrayList();
        ArrayList list1 = new ArrayList();
        // This reader is used only for its byteOrder, which is set big-endian here, so lengths
        // always take the big-endian branch.
        BinaryFileParser reader = new BinaryFileParser();
        reader.byteOrder = ByteOrder.BIG_ENDIAN;
        CountingStream stream = new CountingStream(byteSource);
        try {
            BinaryConstant soi = JpegConstants.SOI;
            int flags = BinaryFunctions.flags;
            // Each SOI byte must match in turn; end of stream gives "Unexpected EOF" and a
            // mismatch gives the invalid-file error.
            for (int i = 0; i < soi.bytes.length; i++) {
                int next = stream.read();
                byte value = (byte) (next & 255);
                if (next < 0) {
                    throw new ImageReadException("Unexpected EOF.");
                }
                if (value != soi.bytes[i]) {
                    throw new ImageReadException("Not a Valid JPEG File: doesn't begin with 0xffd8");
                }
            }
            // lastPair is a sliding window over the last two bytes read; it starts as zeros, so
            // one byte alone can never form a marker.
            byte[] lastPair = new byte[2];

            while (true) {
                lastPair[0] = lastPair[1];
                int next = stream.read();
                if (next < 0) {
                    throw new IOException("Could not read marker");
                }
                lastPair[1] = (byte) (next & 255);
                // Keeps scanning until the previous byte is 0xFF and the current one is not. Fill
                // bytes are skipped this way, e.g. FF FF E1 yields the marker FF E1.
                if ((lastPair[0] & 255) != 255 || (lastPair[1] & 255) == 255) {
                    continue;
                }

                // Forms the 16-bit marker, e.g. FF E1 gives 65505.
                int marker = (lastPair[1] & 255) | (lastPair[0] & 255) << 8;

                // EOI (0xFFD9) or SOS (0xFFDA): the rest of the stream is kept as one block
                if (marker == 65497 || marker == 65498) {
                    // Copies the rest of the stream in 1024-byte chunks until read returns zero or
                    // less.
                    ByteArrayOutputStream tail = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];

                    int read;
                    while ((read = stream.read(buffer)) > 0) {
                        tail.write(buffer, 0, read);
                    }

                    byte[] trailing = tail.toByteArray();
                    // The header is the two marker bytes and the body is everything after them, so
                    // scan data and EOI are written back byte for byte.
                    list.add(new PairSegment(lastPair, trailing));
                    String message = list1.size() + " markers";
                    Logger logger = ImagingLog.LOGGER;
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.finest(message);
                    }
                    break;
                }

                byte[] lengthBytes = BinaryFunctions.readBytes(stream, 2, "segmentLengthBytes");
                int high = lengthBytes[0] & 255;
                int low = lengthBytes[1] & 255;
                int length;
                if (reader.byteOrder == ByteOrder.BIG_ENDIAN) {
                    // Big-endian, e.g. length bytes 0x00 0x10 give 16 and a 14-byte payload
                    // follows.
                    length = low | high << 8;
                } else {
                    length = low << 8 | high;
                }
                // The length counts its own two bytes, so anything below 2 is invalid and exactly
                // 2 means an empty payload.
                if (length < 2) {
                    throw new ImageReadException("Invalid segment size");
                }

                byte[] payload = BinaryFunctions.readBytes(stream, length - 2, "Invalid Segment: insufficient data");
                AppSegment segment = new AppSegment(marker, lastPair, lengthBytes, payload);
                list.add(segment);
                list1.add(segment);
                lastPair = new byte[2];
            }
        } catch (Throwable e) {
            // Closes the stream on failure, attaches any close error as suppressed, and rethrows
            // the original exception.
            try {
                stream.close();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }

            throw e;
        }

        stream.close();
        return new HeaderList(list);
    }

    /**
     * Returns a new list in the same order, dropping only AppSegments that have marker 0xFFE1 and
     * a payload starting with the XMP identifier; every other element is kept.
     */
    public static ArrayList removeXmpSegments(ArrayList input) {
        ArrayList output = new ArrayList();

        for (Object obj : input) {
            if (obj instanceof AppSegment) {
                AppSegment appSegment = (AppSegment) obj;
                CACHE.getClass();
                if (appSegment.marker == 65505 && BinaryFunctions.startsWith(appSegment.payload, JpegConstants.XMP_IDENTIFIER)) {
                    continue;
                }
            }
            output.add(obj);
        }

        return output;
    }

    /**
     * Writes SOI first and then each segment's own bytes. The list must not contain SOI, because
     * readSegments consumes it. Any element that is not a Segment throws ClassCastException.
     */
    public static void writeSegments(ByteArrayOutputStream bos, ArrayList segments) throws IOException {
        DataOutputStream outputStream = new DataOutputStream(bos);
        try {
            JpegConstants.SOI.write(outputStream);

            for (Object seg : segments) {
                ((Segment)seg).write(outputStream);
            }
        } catch (Throwable e) {
            try {
                outputStream.close();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }

            throw e;
        }

        outputStream.close();
    }

    public void writeXmp(ByteSource source, ByteArrayOutputStream bos, String str) throws IOException, ImagingException {
        HeaderList headers = readSegments(source);
        ArrayList list = headers.items;
        list = removeXmpSegments(list);
        ArrayList list1 = new ArrayList();
        // An empty string produces no new segments, so the output is the image with its old XMP
        // removed.
        byte[] xmpBytes = str.getBytes(StandardCharsets.UTF_8);
        int offset = 0;

        while (offset < xmpBytes.length) {
            // 65504 is the largest APP1 payload (65533) less the 29-byte identifier prefix.
            int len = Math.min(xmpBytes.length - offset, 65504);
            ByteArrayOutputStream segmentStream = new ByteArrayOutputStream();
            // Each chunk gets the identifier prefix, so a later call to removeXmpSegments strips
            // every one of them.
            JpegConstants.XMP_IDENTIFIER.write(segmentStream);
            segmentStream.write(xmpBytes, offset, len);
            byte[] segmentBytes = segmentStream.toByteArray();
            list1.add(new AppSegment(segmentBytes));
            offset += len;
        }

        // index of the last APPn segment (markers 0xFFE0 to 0xFFEF)
        int lastAppIndex = -1;

        // Each later match overwrites lastAppIndex, so it ends at the last APPn segment in the
        // list.
        for (int i = 0; i < list.size(); i++) {
            Segment segment = (Segment) list.get(i);
            if (segment instanceof AppSegment) {
                int marker = ((AppSegment) segment).marker;
                if (marker >= 65504 && marker <= 65519) {
                    lastAppIndex = i;
                }
            }
        }

        ArrayList output = new ArrayList(list);

        if (lastAppIndex >= 0) {
            // For example, APP0 at 0, Exif APP1 at 1 and DQT at 2 put the XMP segments at index 2,
            // before DQT.
            output.addAll(lastAppIndex + 1, list1);
        } else if (list.isEmpty()) {
            throw new ImageWriteException("JPEG file has no APP segments.");
        } else {
            // With no APPn segment at all, the XMP segments go right after the first segment.
            output.addAll(1, list1);
        }

        // The ByteArrayOutputStream is closed through the DataOutputStream, which has no effect on
        // it, so bos still holds the written bytes.
        writeSegments(bos, output);
    }

}
