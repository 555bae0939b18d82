package app.album2;

/** A cell that shows whether it is selected (album and asset cells). */
public interface SelectionListener {
    void onSelected(boolean animated);

    void onDeselected(boolean animated);
}
