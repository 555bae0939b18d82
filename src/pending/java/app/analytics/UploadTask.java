/*
 * Scheduled work run through execute, with mode choosing the owner type. Mode 0 calls c on the
 * w5_2 owner with the current elapsed-realtime value and then records elapsed time on the session
 * tracker. Any other mode logs a verbose line and starts an upload from the UploadHelper's
 * uploader.
 */
package app.analytics;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.w5_2;

public final class UploadTask extends TimedTask {
    public final int mode;
    public final Object owner;
    
    public UploadTask(Object owner, Scheduler scheduler, int mode) {
        super(scheduler);
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void execute() {
        AppMeasurementContext context;
        switch (this.mode) {
            case 0: {
                HandlerService handlerService = (HandlerService) ((w5_2) owner).e;
                handlerService.checkOnWorkerThread();
                context = (AppMeasurementContext) handlerService.context;
                context.clock.getClass();
                ((w5_2) owner).c(SystemClock.elapsedRealtime(), false, false);
                SessionTracker sessionTracker = context.getSessionTracker();
                context.clock.getClass();
                sessionTracker.recordElapsed(SystemClock.elapsedRealtime());
                break;
            }
            default: {
                UploadHelper uploadHelper = (UploadHelper) owner;
                // The initialisation check comes before anything is logged or uploaded.
                uploadHelper.checkInitialized();
                AppMeasurementContext helperContext = (AppMeasurementContext) uploadHelper.context;
                DiagnosticLogger logger = helperContext.logger;
                AppMeasurementContext.ensureInitialized(logger);
                logger.verbose.log("Starting upload from DelayedRunnable");
                uploadHelper.uploader.upload();
                break;
            }
        }
    }
}
