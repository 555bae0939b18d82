/*
 * Holds only a static array of EXIF tag names and a private constructor that keeps the class from
 * being instantiated; the array is public, so callers iterate it directly.
 */
package imaging;

/** The EXIF tags that are carried over when an image is re-encoded (dates, exposure, GPS, camera, orientation). */
public final class ExifTags {
    public static final String[] names = {
        "DateTime", "DateTimeOriginal", "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal",
        "OffsetTimeDigitized", "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "ExposureTime",
        "Flash", "FocalLength", "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude",
        "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "Make",
        "Model", "Orientation", "WhiteBalance"
    };

    private ExifTags() {}
}
