/*
 * Appends every part to the given builder, changing it in place, and returns its text.
 */
package app.text;

/** Closes a builder. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {}

    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        // A null part is appended as the text null.
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }
}
