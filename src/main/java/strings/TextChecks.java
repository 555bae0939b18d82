/*
 * Static null-or-empty test for any CharSequence; the private constructor keeps the class from
 * being instantiated.
 */
package strings;

/** Checks on text. */
public final class TextChecks {
    private TextChecks() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
