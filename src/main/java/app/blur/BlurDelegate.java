package app.blur;

/** The blur tool's host (the photo editor): takes the blurred preview and the tool's end. */
public interface BlurDelegate {
}
