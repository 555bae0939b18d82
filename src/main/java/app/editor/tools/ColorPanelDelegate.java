package app.editor.tools;

/** Told when a text colour is picked. */
public interface ColorPanelDelegate {
}
