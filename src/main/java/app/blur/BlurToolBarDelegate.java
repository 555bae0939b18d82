package app.blur;

/** Told when a blur shape is picked in the blur tool bar. */
public interface BlurToolBarDelegate {
}
