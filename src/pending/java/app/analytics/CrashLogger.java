/*
 * Uncaught-exception handler that writes each throwable to the owner's error log under a fixed
 * message. The method is synchronized, so crashes on several threads are logged one at a time.
 */
package app.analytics;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {
    public final String message;
    public final CrashReporter owner;
    
    public CrashLogger(CrashReporter owner, String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        DiagnosticLogger logger = ((AppMeasurementContext) owner.context).logger;
        AppMeasurementContext.ensureInitialized(logger);
        logger.error.logValue(throwable, message);
    }
}
