package editor;

/** Delegate of ToolPanelView (the editor's tool list): the photo editor. */
public interface ToolPanelDelegate {
}
