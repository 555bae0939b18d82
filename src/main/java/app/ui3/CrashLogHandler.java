/*
 * Uncaught-exception handler that logs the throwable's message and stack under the tag
 * "SackTrace". It then waits for the file log writer to empty its queue, and finally passes the
 * exception to the handler it wraps.
 */
package app.ui3;

import logging.AppLogger;
import java.io.File;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    public CrashLogHandler(Thread.UncaughtExceptionHandler handler) {
        this.defaultHandler = handler;
    }

    public final Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        Thread.UncaughtExceptionHandler fallback = this.defaultHandler;
        try {
            // Stays empty when the throwable or its localized message is null.
            String message = "";
            if (e != null) {
                String localized = e.getLocalizedMessage();
                if (localized != null) {
                    message = localized;
                }
            }
            AppLogger.tag("SackTrace").build().println(6, message, e);
            File logDir = LogFiles.logDir;
            FileLogWriter writer = LogFiles.fileLogWriter;
            if (writer != null) {
                // lets the pending log lines reach the file before the process dies
                writer.waitForDrain();
            }
        } catch (Throwable throwable) {
            // The wrapped handler still receives the exception when logging or waiting throws.
            fallback.uncaughtException(thread, e);
            return;
        }
        fallback.uncaughtException(thread, e);
    }
}
