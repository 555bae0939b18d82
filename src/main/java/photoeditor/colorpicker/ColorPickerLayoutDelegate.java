package photoeditor.colorpicker;

/** Delegate of the colour grid's layout. */
public interface ColorPickerLayoutDelegate {
}
