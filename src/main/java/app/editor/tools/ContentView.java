package app.editor.tools;

/** Delegate of FontPickerView (the name it uses): the TextEditPanel. */
public interface ContentView extends TextEditPanelDelegate {
}
