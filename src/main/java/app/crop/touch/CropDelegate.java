package app.crop.touch;

/** Told when a crop tool is picked in the crop tool bar. */
public interface CropDelegate {
}
