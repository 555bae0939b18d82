/*
 * Click handler for the undo and redo buttons: action 0 runs the owner's undo callback and any
 * other action runs its redo callback, each called with the owner's editor undo manager.
 */
package app.editor.undo;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class UndoRedoClickListener implements View.OnClickListener {
    public final int action;
    public final UndoRedoView owner;

    /**
     * The owner's callbacks are read at click time, so callbacks assigned after construction still
     * take effect.
     */
    public UndoRedoClickListener(UndoRedoView cloudMainViewController, int i) {
        this.action = i;
        this.owner = cloudMainViewController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                UndoRedoView cloudMainViewController = this.owner;
                Function1 undoButtonTouchCallback = cloudMainViewController.undoButtonTouchCallback;
                // When the callback is null, the click does nothing.
                if (undoButtonTouchCallback != null) {
                    undoButtonTouchCallback.invoke(cloudMainViewController.getEditorUndoManager());
                    return;
                }
                return;
            default:
                UndoRedoView cloudMainViewController2 = this.owner;
                Function1 redoButtonTouchCallback = cloudMainViewController2.redoButtonTouchCallback;
                if (redoButtonTouchCallback != null) {
                    redoButtonTouchCallback.invoke(cloudMainViewController2.getEditorUndoManager());
                    return;
                }
                return;
        }
    }
}
