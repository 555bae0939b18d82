/*
 * A static helper that builds a text of two values.
 */
package app.editor2;

/** "label1 first label2 second", e.g. "…width = 4000, height = 3000". */
public final class TextJoiner {
    private TextJoiner() {}

    public static String join(int first, int second, String label1, String label2) {
        // join(4000, 3000, "width = ", ", height = ") gives "width = 4000, height = 3000".
        return label1 + first + label2 + second;
    }
}
