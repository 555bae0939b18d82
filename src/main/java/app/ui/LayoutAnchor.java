/*
 * Names the edges, sizes and centre lines that a layout constraint can target.
 */
package app.ui;

public enum LayoutAnchor {
    top,
    left,
    right,
    bottom,
    width,
    height,
    size,
    center,
    centerY,
    centerX;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
