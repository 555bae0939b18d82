// Stand-in for the ZXing barcode scanner client's DecodeState (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package scan;

/** The capture handler's state: decoding the preview, a code was read, or shut down. */
public enum DecodeState {
    PREVIEW, SUCCESS, DONE
}
