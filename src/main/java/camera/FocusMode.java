package camera;

/** When the scanner turns the torch on: never, by the ambient light sensor, or always. */
public enum FocusMode {
    ON, AUTO, OFF
}
