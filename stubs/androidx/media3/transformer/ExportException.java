// Stand-in for media3-transformer's ExportException (media3-transformer is not served).
package androidx.media3.transformer;

public final class ExportException extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000, ERROR_CODE_IO_UNSPECIFIED = 2000,
            ERROR_CODE_ENCODING_FORMAT_UNSUPPORTED = 4003, ERROR_CODE_MUXING_FAILED = 7001;

    public final int errorCode;

    public ExportException(String message, Throwable cause, int errorCode, int codecInfo) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The library's factory (minified name kept by the program) for an unexpected failure. */
    public static ExportException a(int errorCode, Throwable cause) {
        return new ExportException("Unexpected error", cause, errorCode, 0);
    }
}
