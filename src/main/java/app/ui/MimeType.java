/*
 * Maps each supported image and video MIME type to its file extensions and keeps the first
 * extension as the primary one. toString yields the MIME type string rather than the constant
 * name.
 */
package app.ui;

import java.util.NoSuchElementException;

public enum MimeType {
    JPEG("image/jpeg", new String[]{"jpg", "jpeg"}),
    PNG("image/png", new String[]{"png"}),
    GIF("image/gif", new String[]{"gif"}),
    BMP("image/x-ms-bmp", new String[]{"bmp"}),
    WEBP("image/webp", new String[]{"webp"}),
    HEIC("image/heic", new String[]{"heic"}),
    HEIF("image/heif", new String[]{"heif"}),
    MPEG("video/mpeg", new String[]{"mpeg", "mpg"}),
    MP4("video/mp4", new String[]{"mp4", "m4v"}),
    QUICKTIME("video/quicktime", new String[]{"mov"}),
    THREEGPP("video/3gpp", new String[]{"3gp", "3gpp"}),
    THREEGPP2("video/3gpp2", new String[]{"3g2", "3gpp2"}),
    MKV("video/x-matroska", new String[]{"mkv"}),
    WEBM("video/webm", new String[]{"webm"}),
    TS("video/mp2ts", new String[]{"ts"}),
    AVI("video/avi", new String[]{"avi"});


    public static final VideoFormats INSTANCE = new VideoFormats();

    private final String mMimeTypeName;

    private final String[] mExtensions;

    private final String primaryExt;

    /**
     * Every constant needs at least one extension: an empty array throws NoSuchElementException,
     * and that failure stops the whole enum from initializing.
     */
    MimeType(String mimeTypeName, String[] extensions) {
        this.mMimeTypeName = mimeTypeName;
        this.mExtensions = extensions;
        if (extensions.length != 0) {
            this.primaryExt = extensions[0];
        } else {
            throw new NoSuchElementException("Array is empty.");
        }
    }

    public static final String mimeTypeNameOf(MimeType mimeType) {
        return mimeType.mMimeTypeName;
    }

    public final String getPrimaryExtension() {
        return this.primaryExt;
    }

    /**
     * Element 0 of this array is the primary extension, e.g. jpg for JPEG and mp4 for MP4.
     */
    public final String[] getExtensions() {
        return this.mExtensions;
    }

    /**
     * String concatenation and logging therefore show video/quicktime for QUICKTIME, for example;
     * name() still gives the constant name.
     */
    @Override
    public final String toString() {
        return this.mMimeTypeName;
    }

}
