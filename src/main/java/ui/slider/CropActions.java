package ui.slider;

/**
 * One callback for each bound of the range.
 */
public interface CropActions {
    void onLowerChanged(float lower);
    void onUpperChanged(float upper);
}
