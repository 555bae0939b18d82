/*
 * A single-value enum naming the code boxes' drawing style.
 */
package app.ui;

/** How the verification code boxes are drawn: here, a line under each digit. */
public enum TextLineStyle {
    UNDERLINE
}
