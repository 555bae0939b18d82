package app.editor.undo;

/** Delegate of UndoRedoView (the name it uses): the photo editor, whose Save follows the undo state. */
public interface VaultAlbum {
}
