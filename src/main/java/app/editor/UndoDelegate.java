package app.editor;

/** Told by an UndoManager when its step changes (the UndoRedoView). */
public interface UndoDelegate {
}
