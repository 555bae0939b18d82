package app.editor.tools;

/** Delegate of the text tool's ColorPickerView (the name it uses): the TextEditPanel. */
public interface AdListener extends ColorPanelDelegate {
}
