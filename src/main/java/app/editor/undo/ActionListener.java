/*
 * Callbacks fired by the action bar's okay and cancel buttons.
 */
package app.editor.undo;

public interface ActionListener {
    void onCancel();

    void onConfirm();
}
