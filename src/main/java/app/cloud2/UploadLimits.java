package app.cloud2;

/**
 * Holds limits of 100000 for both bytes and entries in DEFAULT; the fields stay mutable.
 */
public final class UploadLimits {
    public static final UploadLimits DEFAULT;
    /** The same shared limits: maxEntries is the normal endpoint's minimum speed (config thresholdAccSpeed), maxBytes the accelerated one's (thresholdAccUseSpeed). */
    public static final UploadLimits INSTANCE;
    public static final UploadLimits instance;
    public int maxBytes;
    public int maxEntries;

    static {
        UploadLimits limits = new UploadLimits();
        limits.maxEntries = 100000;
        limits.maxBytes = 100000;
        DEFAULT = limits;
        INSTANCE = limits;
        instance = limits;
    }
}
