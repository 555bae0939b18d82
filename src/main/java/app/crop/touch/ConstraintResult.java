package app.crop.touch;

/** Delegate of CropToolsBar (the name CropToolsBar uses): the CropView. */
public interface ConstraintResult extends CropDelegate {
}
