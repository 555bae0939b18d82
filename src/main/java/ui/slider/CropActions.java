package ui.slider;

/**
 * One callback for each bound of the range.
 * It is also the range slider's delegate: the slider reports the value once the finger lifts
 * (sliderReleased) and while it moves (sliderChanging); each host answers under its own name, so
 * each call passes along its chain of names until the one the host implements.
 */
public interface CropActions {
    default void onLowerChanged(float lower) { }
    default void onUpperChanged(float upper) { }

    default void sliderReleased(float value) { onSliderReleased(value); }
    default void onSliderReleased(float value) { onValueChangeEnded(value); }
    default void onValueChangeEnded(float value) { onSliderValueChanged(value); }
    default void onSliderValueChanged(float value) { onRotateFinished(value); }
    default void onRotateFinished(float value) { }

    default void sliderChanging(float value) { onSliderDragged(value); }
    default void onSliderDragged(float value) { onValueChanged(value); }
    default void onValueChanged(float value) { onSliderValueChanging(value); }
    default void onSliderValueChanging(float value) { onRotateChanged(value); }
    default void onRotateChanged(float value) { }
}
