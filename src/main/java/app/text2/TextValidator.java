/*
 * Checks, by trying to parse it, whether a setting's text is a number before that text is
 * converted.
 */
package app.text2;

/** The check before a setting's text value is parsed as a number. */
public final class TextValidator {
    private TextValidator() {}

    /** Whether Float.parseFloat reads the text, e.g. "2.5" and " 3 " yes, "2,5" and "" no. */
    public static boolean isNumeric(String text) {
        try {
            // A null text must not be passed, because Float.parseFloat then throws
            // NullPointerException, which this catch does not cover.
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
