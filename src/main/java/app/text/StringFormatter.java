/*
 * Provides static concatenation helpers that turn every value into text the way String.valueOf
 * does.
 */
package app.text;

/** Joins a message with its values (log lines, errors, URLs). */
public final class StringFormatter {
    private StringFormatter() {}

    public static String format(String prefix, Object value) {
        // A null value gives the text null; for example, format("id=", 5) is "id=5".
        return prefix + value;
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }
}
