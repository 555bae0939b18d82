/*
 * One log record waiting to be written: its time, level, tag and message text.
 */
package app.ui3;

public final class LogEntry {
    public long timestamp;
    public int level;
    public String tag;
    public String message;
}
