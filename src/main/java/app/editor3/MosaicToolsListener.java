package app.editor3;

/** The MosaicEditView as the tool bar's delegate. */
public interface MosaicToolsListener extends MosaicToolsViewDelegate {
}
