package app.editor.tools;

/** Delegate of WatermarkEditorView (the name it uses): the photo editor. */
public interface VaultAlbum extends WatermarkEditorCallback {
}
