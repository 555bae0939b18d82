package app.editor.tools;

/** Host of the text panel: takes colour, font and alignment for the text being edited. */
public interface TextPanelDelegate {
}
