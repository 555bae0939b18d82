package photoeditor.colorpicker;

/** Delegate of the colour grid (photoeditor.colorpicker.ColorPickerView). */
public interface ColorPickerDelegate {
}
