package app.editor.undo;

/** Delegate of PanRotationView: the view that holds the element (ImageOverlayView). */
public interface CommitCallback extends PanDelegate {
}
