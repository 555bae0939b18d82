/*
 * Enumerates six named character modes, declared in a fixed order.
 */
package app.text.charmode;

public enum  CharMode {
    UPPER, LOWER, MIXED, DIGIT, PUNCT, BINARY
}
