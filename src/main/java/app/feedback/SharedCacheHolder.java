/*
 * Exposes a single static FeedbackUploader, built with 10, shared process-wide.
 */
package app.feedback;

import feedback.FeedbackUploader;

public abstract class SharedCacheHolder {
    public static final FeedbackUploader cache = new FeedbackUploader(10);
}
