package app.editor.undo;

/** Delegate of TabBarView (the name it uses): the TextEditPanel. */
public interface TagAlbum {
}
