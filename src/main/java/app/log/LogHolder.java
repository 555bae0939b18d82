/*
 * One shared logger named after this class's full name; the private constructor blocks instances.
 */
package app.log;

import java.util.logging.Logger;

/** The java.util.logging logger of the work queues. */
public final class LogHolder {
    public static final Logger logger = Logger.getLogger(LogHolder.class.getName());

    private LogHolder() {
    }
}
