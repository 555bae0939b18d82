/*
 * An enum with one value, so every anchor is the bottom.
 */
package anchor;

/** The side of the tapped button a popup menu opens against (the album screens use the bottom). */
public enum AnchorSide {
    BOTTOM
}
