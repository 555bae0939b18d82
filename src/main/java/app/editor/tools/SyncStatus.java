package app.editor.tools;

/** Delegate of WatermarkView (the name it uses): the photo editor. */
public interface SyncStatus extends WatermarkViewDelegate {
}
