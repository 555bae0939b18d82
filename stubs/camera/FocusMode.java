// Stand-in for the ZXing barcode scanner client's FocusMode (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package camera;

/** When the scanner turns the torch on: never, by the ambient light sensor, or always. */
public enum FocusMode {
    ON, AUTO, OFF
}
