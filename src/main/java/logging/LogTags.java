/*
 * config returns the name unchanged, so a part's tag is its name.
 */
package logging;

/**
 * Log tags of the app's parts.
 */
public final class LogTags {
    private LogTags() {
    }

    /** The tag a part logs under: its own name. */
    public static String config(String name) {
        return name;
    }
}
