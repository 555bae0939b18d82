package app.ui2;

/** The view told when a ZoomImageView's zoom or offset changes (the crop view). */
public interface ZoomDelegate {
}
