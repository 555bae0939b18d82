/*
 * Lets the list change a cell's selected look, with or without animation.
 */
package app.cells;

/** A cell the album list selects and deselects (the album cell). */
public interface SelectableCell {
    void select(boolean animated);

    void deselect(boolean animated);
}
