package app.editor;

/** Follows an UndoManager's state: the UndoRedoView enables its buttons from it. */
public interface UndoStateListener extends UndoDelegate {
}
