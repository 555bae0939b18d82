package app.editor.tools;

/** Told when a font is picked. */
public interface TextEditPanelDelegate {
}
