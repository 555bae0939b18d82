/*
 * A static helper that joins strings.
 */
package app.editor2;

/** Joins four parts of a key. */
public final class StringHelpers {
    private StringHelpers() {}

    public static String concatFour(String a, String b, String c, String d) {
        // A null part appears as "null".
        return a + b + c + d;
    }
}
