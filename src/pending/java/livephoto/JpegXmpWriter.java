package livephoto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import image.jpeg.AppSegment;
import jpeg.JpegIo;
import image.jpeg.Segment;

import jpegdata.JpegContent;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.imaging.ImagingException;

import org.apache.commons.imaging.formats.jpeg.JpegConstants;

public final class JpegXmpWriter  extends JpegIo {
    /**
     * Splits the XMP text into APP segments of at most 65504 bytes each, and inserts them right
     * after the first APP1 segment, or after the first segment when there is none.
     */
    @Override
    public void writeXmpSegments(JpegContent jpegContent, ByteArrayOutputStream oss, String xmpXml) throws IOException, ImagingException {
        ArrayList segments = JpegIo.toList(JpegIo.parse(jpegContent).segments);
        List appSegments = new ArrayList();
        Intrinsics.checkNotNull(xmpXml);
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        byte[] byteSource = xmpXml.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(byteSource, "getBytes(...)");
        int index = 0;
        int offset = 0;
        while (offset < byteSource.length) {
            // The chunk length is taken from what remains of the array, capped at 65504 bytes: the
            // largest APP1 payload (65533) less the 29-byte XMP header.
            int xmpChunkLength = Math.min(byteSource.length - offset, 65504);
            ByteArrayOutputStream xmpChunkHeader = new ByteArrayOutputStream();
            JpegConstants.header.write(xmpChunkHeader);
            ByteArrayOutputStream xmpChunkBytes = xmpChunkHeader;
            xmpChunkBytes.write(byteSource, offset, xmpChunkLength);
            byte[] xmpChunkBytes2 = xmpChunkHeader.toByteArray();
            appSegments.add(new AppSegment(xmpChunkBytes2));
            offset += xmpChunkLength;
        }
        Iterator<Segment> it = segments.iterator();
        int markerIndex = -1;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Segment it2 = it.next();
            int i = index;
            index++;
            // 0xFFE1 is the APP1 marker
            if ((it2 instanceof AppSegment) && ((AppSegment) it2).marker == 65505) {
                markerIndex = i;
                break;
            }
        }
        ArrayList newSegments = new ArrayList<>(segments);
        // Without an APP1 segment the new segments go at index 1, after the first segment; a file
        // with no segments is rejected.
        if (markerIndex == -1) {
            if (segments.isEmpty()) {
                throw new ImagingException("JPEG file has no APP segments.");
            }
            newSegments.addAll(1, appSegments);
        } else {
            newSegments.addAll(markerIndex + 1, appSegments);
        }
        JpegIo.write(oss, newSegments);
    }
}
