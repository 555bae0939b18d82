/*
 * Requires a name, a varargs log and a Long event. The default info goes through log(Object...),
 * which AppLogger writes at DEBUG. The static methods all build a new AppLogger, and getInstance
 * uses the default tag.
 */
package logging;

/**
 * A named logger (NopLogger, DelegatingLogger); the static methods hand out the tagged
 * android.util.Log writer, AppLogger.
 */
public interface Logger2 {
    String getName();

    void log(Object... args);

    void logEvent(Long value);

    /** An information line: logged as the message. */
    default void info(String message) { log(message); }

    static AppLogger withTag(String tag) { return AppLogger.tag(tag); }

    static AppLogger forTag(String tag) { return AppLogger.tag(tag); }

    static AppLogger getLogger(String tag) { return AppLogger.tag(tag); }

    static AppLogger tag(String tag) { return AppLogger.tag(tag); }

    static AppLogger getInstance() { return AppLogger.tag("PV"); }
}
