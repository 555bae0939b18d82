package app.album2;

/**
 * Implemented by cells that react to programmatic selection changes made during drag select.
 */
public interface SelectionListener {
    void onSelected(boolean animated);

    void onDeselected(boolean animated);
}
