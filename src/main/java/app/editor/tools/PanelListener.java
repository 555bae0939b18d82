package app.editor.tools;

/** Delegate of WatermarkPanel (the template list): the WatermarkView. */
public interface PanelListener {
}
