/*
 * A plain holder of an immutable work name set once at construction.
 */
package app.log;

/** A named unit of work whose progress MathUtils.logTrace writes. */
public class LogEntry {
    public final String name;

    public LogEntry(String name) {
        this.name = name;
    }
}
