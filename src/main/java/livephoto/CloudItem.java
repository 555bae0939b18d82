/*
 * Reads a JPEG's metadata once in the constructor. It keeps the parsed EXIF for reads and an
 * editable output set for writes, and applies the writes only when saveAttributes rewrites a copy
 * of the image. getAttribute builds on getExifAttribute, and both reads and setAttribute resolve
 * names with tag, so only the two supported names reach the library. setAttribute calls must come
 * before saveAttributes, which writes the output set as it stands then.
 */
package livephoto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteOrder;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.ImagingException;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffField;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.constants.TiffDirectoryType;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfo;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoShort;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

import kotlin.io.ByteStreamsKt;

/**
 * A JPEG's EXIF as the live photo exports read and rewrite it (ExifInterface's calls: read from a stream,
 * tags by name, saved into another copy of the same image), on commons-imaging, which keeps tags it does not
 * know. The exports use two: Oppo's "UserComment" mark and Xiaomi's motion flag "XiaomiMvimg" (IFD0 0x8897).
 * Other names read as absent and are not written, as ExifInterface does with tags it does not know.
 */
public final class CloudItem {
    static final TagInfoShort XIAOMI_MVIMG = new TagInfoShort("XiaomiMvimg", 0x8897, TiffDirectoryType.TIFF_DIRECTORY_IFD0);
    public final ByteOrder byteOrder;
    private final TiffImageMetadata exif;
    private final TiffOutputSet outputSet;

    public CloudItem(InputStream in) throws IOException {
        try {
            // The whole stream is read into memory; a non-JPEG, or an image without EXIF, leaves
            // exif null.
            ImageMetadata metadata = Imaging.getMetadata(ByteStreamsKt.readBytes(in));
            exif = metadata instanceof JpegImageMetadata ? ((JpegImageMetadata) metadata).getExif() : null;
            // Without EXIF a fresh output set is used, so reads return null while writes still
            // create the directories they need.
            outputSet = exif != null ? exif.getOutputSet() : new TiffOutputSet();
        } catch (ImagingException e) {
            throw new IOException(e);
        }
        // The byte order is the file's when EXIF was read and the fresh set's own otherwise.
        byteOrder = outputSet.byteOrder;
    }

    private static TagInfo tag(String name) {
        if ("UserComment".equals(name)) return ExifTagConstants.EXIF_TAG_USER_COMMENT;
        // Any other name maps to null, which the reads treat as absent and setAttribute skips.
        return XIAOMI_MVIMG.name.equals(name) ? XIAOMI_MVIMG : null;
    }

    /** The tag's field as read, or null. */
    public CloudFile getExifAttribute(String name) {
        TagInfo info = tag(name);
        try {
            // A lookup failure reads as absent rather than throwing.
            TiffField field = exif != null && info != null ? exif.findField(info) : null;
            return field != null ? new CloudFile(field) : null;
        } catch (ImagingException e) {
            return null;
        }
    }

    /** The tag's value as text, or null. */
    public String getAttribute(String name) {
        CloudFile field = getExifAttribute(name);
        try {
            return field != null ? String.valueOf(field.field.getValue()) : null;
        } catch (ImagingException e) {
            return null;
        }
    }

    /** Sets the tag (replacing it) in the EXIF that saveAttributes writes. */
    public void setAttribute(String name, String value) {
        TagInfo info = tag(name);
        if (info == null) return;
        try {
            // The motion flag lives in the root directory (IFD0) and the comment in the EXIF
            // sub-directory; each is created if absent.
            TiffOutputDirectory dir = info == XIAOMI_MVIMG ? outputSet.getOrCreateRootDirectory() : outputSet.getOrCreateExifDirectory();
            // Removing first keeps one field per tag when the same tag is set twice.
            dir.removeField(info);
            // The flag's value must parse as a short, such as "1"; other text throws
            // NumberFormatException.
            if (info == XIAOMI_MVIMG) dir.add(XIAOMI_MVIMG, Short.parseShort(value));
            else dir.add(ExifTagConstants.EXIF_TAG_USER_COMMENT, value);
        } catch (ImagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the image read from in, with this EXIF, to out (the image data itself unchanged). */
    public void saveAttributes(InputStream in, OutputStream out) throws IOException {
        try {
            // The output set replaces the image's EXIF while the image data is copied over
            // unchanged, so in must carry the same image this object was read from.
            new ExifRewriter().updateExifMetadataLossless(ByteStreamsKt.readBytes(in), out, outputSet);
        } catch (ImagingException e) {
            throw new IOException(e);
        }
    }
}
