/*
 * Bridges the LogSink contract to chunked printing: the default log passes the level straight on
 * as the priority.
 */
package app.log;

import app.logging.LogSink;

/** A log sink that prints long messages in chunks (the console printer). */
public interface LogPrinter extends LogSink {
    void printChunked(int priority, String tag, String message);

    @Override
    default void log(int level, String tag, String msg) {
        printChunked(level, tag, msg);
    }
}
