package app.photoeditor.adjust;

/** Delegate of AdjustEditorView (the name it uses): the photo editor. */
public interface ConstraintResult {
}
