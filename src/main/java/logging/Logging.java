/*
 * tag returns its name unchanged, and withTag makes a new AppLogger for that name.
 */
package logging;

/** Log tags and the tagged android.util.Log writer (AppLogger). */
public final class Logging {
    private Logging() {
    }

    public static String tag(String name) { return name; }

    public static AppLogger withTag(String name) { return AppLogger.tag(name); }
}
