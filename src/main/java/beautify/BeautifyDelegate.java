package beautify;

/** Delegate of BeautifyView: the photo editor. */
public interface BeautifyDelegate {
}
