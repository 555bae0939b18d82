/*
 * Writes lines to android.util.Log, either statically by tag or through an instance that holds its
 * tag. Every static factory ends in tag, and every instance chain method returns the same object,
 * so a chain stays bound to its first tag. All instance writes end in the two log(int, ...)
 * methods, which call Log.println with the stored name. The static writes call Log.d, i, w or e
 * directly, and the tag-less ones use a fixed default tag.
 */
package logging;

import android.util.Log;

/**
 * The app's logger: static tag/message calls, and a writer bound to one tag
 * (AppLogger.tag("X").logger().log(Log.DEBUG, "message")) whose chain methods all return itself.
 */
public final class AppLogger implements Logger2 {
    public final String name;

    public AppLogger(String name) {
        this.name = name;
    }

    /**
     * Each call makes a new instance; nothing is cached.
     */
    public static AppLogger tag(String tag) { return new AppLogger(tag); }

    public static AppLogger withTag(String tag) { return tag(tag); }

    public static AppLogger forTag(String tag) { return tag(tag); }

    public static AppLogger named(String tag) { return tag(tag); }

    public static AppLogger getLogger(String tag) { return tag(tag); }

    public AppLogger build() { return this; }

    public AppLogger logger() { return this; }

    public AppLogger get() { return this; }

    public AppLogger getPrinter() { return this; }

    public AppLogger getBackend() { return this; }

    public AppLogger backend() { return this; }

    public AppLogger writer() { return this; }

    public AppLogger tree() { return this; }

    public AppLogger instance() { return this; }

    public AppLogger getLogger() { return this; }

    public AppLogger current() { return this; }

    /** priority is an android.util.Log level (3 debug, 4 info, 5 warn, 6 error). */
    public void log(int priority, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.println(priority, name, String.valueOf(message));
    }

    public void log(int priority, String message, Throwable t) {
        // The message and the stack trace go out as one println entry split by a newline; a null
        // message shows as "null".
        Log.println(priority, name, message + '\n' + Log.getStackTraceString(t));
    }

    public void logThrowable(int priority, String message, Throwable t) { log(priority, message, t); }

    public void logMessage(int priority, String message) { log(priority, message); }

    public void println(int priority, String message) { log(priority, message); }

    public void println(int priority, String message, Throwable t) { log(priority, message, t); }

    public void debug(String message) { log(Log.DEBUG, message); }

    public void debug(int priority, String message) { log(priority, message); }

    public void error(int priority, String message, Throwable t) { log(priority, message, t); }

    public void error(String message) { log(Log.ERROR, message); }

    @Override
    public String getName() { return name; }

    @Override
    public void log(Object... args) {
        // Arguments are joined with single spaces and logged at DEBUG: log("a", 2) gives "a 2",
        // and no arguments log an empty line.
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            // The separator is skipped while the builder is empty, so an empty first argument gets
            // no space after it: ("", "x") logs "x".
            if (sb.length() > 0) sb.append(' ');
            sb.append(a);
        }
        log(Log.DEBUG, sb.toString());
    }

    /**
     * Logged at INFO as "event " plus the value; a null value prints "event null".
     */
    @Override
    public void logEvent(Long value) { log(Log.INFO, "event " + value); }

    public static void log(String tag, String message) { Log.d(tag, String.valueOf(message)); }

    public static void d(String tag, String message) { log(tag, message); }

    public static void debug(String tag, String message) { log(tag, message); }

    public static void logDebug(String tag, String message) { log(tag, message); }

    public static void info(String tag, String message) { Log.i(tag, String.valueOf(message)); }

    public static void warn(String tag, String message) { Log.w(tag, String.valueOf(message)); }

    public static void warn(String tag, String message, Throwable t) { Log.w(tag, message, t); }

    public static void error(String tag, String message) { Log.e(tag, String.valueOf(message)); }

    public static void logError(String tag, String message) { error(tag, message); }

    /**
     * Logs under the default tag with the throwable's message ("null" when it has none) and its
     * stack trace.
     */
    public static void logError(Throwable t) { Log.e("PV", String.valueOf(t.getMessage()), t); }

    public static void warn(String message) { Log.w("PV", String.valueOf(message)); }

    public static void report(String message) { Log.e("PV", String.valueOf(message)); }

    public static void report(String message, Throwable t) { Log.e("PV", String.valueOf(message), t); }

    /** message and detail joined, under tag. */
    public static void log(String message, String detail, String tag) { Log.d(tag, message + detail); }

    /** The number of items in the list (a batch's size, logged with its progress). */
    public static int countOf(java.util.Collection<?> items) { return items.size(); }

    public static String errorMessage(Throwable t) {
        // With no localized message, this falls back to toString, which includes the class name.
        String m = t.getLocalizedMessage();
        return m != null ? m : t.toString();
    }
}
