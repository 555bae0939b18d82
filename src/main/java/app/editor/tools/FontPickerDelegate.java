package app.editor.tools;

/** Host of the text panel as the font picker sees it. */
public interface FontPickerDelegate {
}
