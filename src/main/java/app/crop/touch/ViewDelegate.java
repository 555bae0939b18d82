package app.crop.touch;

/** Delegate of CropView2 (the crop frame): the photo editor. */
public interface ViewDelegate extends CropViewDelegate {
}
