package app.editor3;

/** Delegate of MosaicEditView: the photo editor. */
public interface EditorDelegate {
}
