package app.album2;

/** A cell that shows whether it is selected (album and asset cells). */
public interface SelectionListener {
    void onSelected(boolean animated);

    void onDeselected(boolean animated);

    /** The names the album screen's selection hooks call the cell by. */
    default void select(boolean animated) { onSelected(animated); }

    default void deselect(boolean animated) { onDeselected(animated); }
}
