package app.editor3;

/** Delegate of StrokeWidthView: the MosaicEditView. */
public interface MosaicChangeListener extends BrushSettingsView {
}
