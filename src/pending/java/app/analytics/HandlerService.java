/*
 * Builds a service whose upload listener, pending callback and settings each receive a reference
 * back to it during construction, and creates a main-looper handler lazily when ensureHandler is
 * first called.
 */
package app.analytics;

import android.os.Looper;

import app.album4.UploadListener;
import com.google.android.gms.internal.ads.AppHandler;
import com.google.android.gms.internal.ads.w5_2;

/**
 * isReady() always returns false.
 */
public final class HandlerService extends ServiceBase {
    public AppHandler handler;

    public final UploadListener uploadListener;

    public final w5_2 pendingCallback;

    public final app.settings.ServiceSettings settings;

    public HandlerService(AppMeasurementContext context) {
        super(context);
        uploadListener = new UploadListener(this);
        pendingCallback = new w5_2(this);
        app.settings.ServiceSettings settings = new app.settings.ServiceSettings();
        // The settings point back to this service before they are stored in the final field.
        settings.owner = this;
        this.settings = settings;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Ensures Handler is initialized with the main looper.
     */
    public final void ensureHandler() {
        checkOnWorkerThread();
        // Only the first call creates the handler, and later calls reuse the same instance.
        if (handler == null) {
            handler = new AppHandler(Looper.getMainLooper(), 1, false);
        }
    }
}
