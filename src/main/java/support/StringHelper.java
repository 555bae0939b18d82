/*
 * Appends two strings to the caller's builder and returns everything it holds. For example, a
 * builder holding "(" plus "a" and "b" gives "(ab", and the builder keeps the added text.
 */
package support;

/** Shared string building: appends two parts to a builder and returns the text. */
public final class StringHelper {
    private StringHelper() {}

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
