package app.crop.touch;

/** Delegate of CropView: the photo editor, which applies or discards the crop. */
public interface CropHost {
}
