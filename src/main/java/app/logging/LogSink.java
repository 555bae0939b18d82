/*
 * A single-method output target taking a level, tag and message for each line.
 */
package app.logging;

/** Where the app logger writes a line: the console, a log file. */
public interface LogSink {
    void log(int level, String tag, String msg);
}
