package app.blur;

/** Delegate of BlurEditorView: the photo editor. */
public interface BlurEditorDelegate extends BlurDelegate {
}
