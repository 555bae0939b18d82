package app.crop.touch;

/** Told when the crop frame or rotation changes. */
public interface CropViewDelegate {
}
