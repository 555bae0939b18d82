package app.photoeditor.adjust;

/** Delegate of AdjustToolList (the name it uses): the AdjustEditorView. */
public interface AdConfig extends AdjustToolListDelegate {
}
