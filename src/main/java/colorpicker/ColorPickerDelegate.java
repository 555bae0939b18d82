package colorpicker;

/** The colour grid's delegate under the name the text tool's ColorPickerView imports. */
public interface ColorPickerDelegate extends photoeditor.colorpicker.ColorPickerDelegate {
}
