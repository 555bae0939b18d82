package scan;

/** The capture handler's state: decoding the preview, a code was read, or shut down. */
public enum DecodeState {
    PREVIEW, SUCCESS, DONE
}
