/*
 * Joins a message and a part; a null part adds the text null.
 */
package app.text;

/** Appends a part to a message. */
public final class Strings {
    private Strings() {}

    public static String join(String message, String part) {
        return message + part;
    }
}
