package app.cloud2;

/**
 * Holds limits of 100000 for both bytes and entries in DEFAULT; the fields stay mutable.
 */
public final class UploadLimits {
    public static final UploadLimits DEFAULT;
    public int maxBytes;
    public int maxEntries;

    static {
        UploadLimits limits = new UploadLimits();
        limits.maxEntries = 100000;
        limits.maxBytes = 100000;
        DEFAULT = limits;
    }
}
