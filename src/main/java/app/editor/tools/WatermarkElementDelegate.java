package app.editor.tools;

/** Delegate of a watermark element (TextElementView): the WatermarkEditorView. */
public interface WatermarkElementDelegate {
}
