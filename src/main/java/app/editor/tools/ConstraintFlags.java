package app.editor.tools;

/** Delegate of TextEditPanel (the name it uses): the photo editor. */
public interface ConstraintFlags extends TextPanelDelegate, FontPickerDelegate {
}
