/*
 * Holds either a kind number or an application context. The int constructor leaves context null,
 * and the context constructor sets kind to -1.
 */
package feedback;

import android.content.Context;

/**
 * One class, many cases: the kind says what an instance stands for where it is made. 10 is the
 * process-wide shared instance (SharedCacheHolder.cache), 26 the host handed to the activity
 * lifecycle callbacks that PVApplication registers, 27 the parameters of the consent information
 * update (the defaults). An instance made for a context (OaidFetcher) keeps the application context.
 */
public final class FeedbackUploader {
    public final int kind;
    public final Context context;

    public FeedbackUploader(int kind) {
        this.kind = kind;
        this.context = null;
    }

    public FeedbackUploader(Context context) {
        this.kind = -1;
        // Keeps the application context, so an activity passed in isn't held beyond its life.
        this.context = context.getApplicationContext();
    }
}
