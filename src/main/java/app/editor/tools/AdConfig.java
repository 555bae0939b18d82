package app.editor.tools;

/** Delegate of TextAlignmentView (the name it uses): the TextEditPanel. */
public interface AdConfig {
}
