/*
 * Three alignment choices for text: left, right or centered.
 */
package app.text.layout;

public enum TextAlignment {
    LEFT_ALIGN,
    RIGHT_ALIGN,
    CENTER;
}
