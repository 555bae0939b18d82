package bars;

/** Delegate of the text panel's tab bar (TextEditPanel). */
public interface EditorDelegate extends app.editor.undo.TagAlbum {
}
