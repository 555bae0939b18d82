/*
 * Each warn call writes the throwable at warning level under name, and a null message becomes the
 * text "null".
 */
package logs;

/**
 * A named logger that writes to android.util.Log.
 */
public final class Log {
    public final String name;

    public Log(String name) {
        this.name = name;
    }

    public void warn(Throwable t) {
        android.util.Log.w(name, String.valueOf(t.getMessage()), t);
    }
}
