package app.editor.tools;

/** Host of the watermark editor: told when an element is deleted or edited. */
public interface WatermarkEditorCallback {
}
