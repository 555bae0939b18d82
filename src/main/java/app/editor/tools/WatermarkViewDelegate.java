package app.editor.tools;

/** Host of the watermark tool: applies a template, closes the tool. */
public interface WatermarkViewDelegate {
}
