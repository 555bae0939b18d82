package app.editor3;

/** Delegate of MosaicToolsView: the MosaicEditView. */
public interface MosaicToolsViewDelegate extends MosaicListener {
}
