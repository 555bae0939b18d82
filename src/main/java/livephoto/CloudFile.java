/*
 * Wraps a commons-imaging TiffField so callers read it as a number, with the library's failures
 * turned into NumberFormatException.
 */
package livephoto;

import java.nio.ByteOrder;

import org.apache.commons.imaging.ImagingException;
import org.apache.commons.imaging.formats.tiff.TiffField;

/** One EXIF field of a CloudItem (ExifInterface's ExifAttribute). */
public final class CloudFile {
    public final TiffField field;

    public CloudFile(TiffField field) {
        this.field = field;
    }

    /** The field as a number (read in the file's own byte order); NumberFormatException when it is none. */
    public int getIntValue(ByteOrder byteOrder) {
        try {
            return field.getIntValue();
        } catch (ImagingException | RuntimeException e) {
            // A null message becomes the text "null", so the exception always carries a message
            // string.
            throw new NumberFormatException(String.valueOf(e.getMessage()));
        }
    }
}
