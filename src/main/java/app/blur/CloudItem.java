package app.blur;

/** Delegate of BlurToolBar (the name BlurToolBar uses): the BlurEditorView. */
public interface CloudItem extends BlurToolBarDelegate {
}
