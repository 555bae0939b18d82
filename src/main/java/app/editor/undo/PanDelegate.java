package app.editor.undo;

/** Told when a pan/rotation view is dragged (the ImageOverlayView that holds it). */
public interface PanDelegate {
}
