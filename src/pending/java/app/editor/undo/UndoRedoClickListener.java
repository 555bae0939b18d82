package app.editor.undo;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Action 0 fires the undo callback; every other value fires redo.
 */
public final class UndoRedoClickListener implements View.OnClickListener {
    public final int action;
    public final CloudMainViewController owner;

    public UndoRedoClickListener(CloudMainViewController cloudMainViewController, int i) {
        this.action = i;
        this.owner = cloudMainViewController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CloudMainViewController cloudMainViewController = this.owner;
                Function1 undoButtonTouchCallback = cloudMainViewController.undoButtonTouchCallback;
                // A missing callback makes the click do nothing.
                if (undoButtonTouchCallback != null) {
                    undoButtonTouchCallback.invoke(cloudMainViewController.getEditorUndoManager());
                    return;
                }
                return;
            default:
                CloudMainViewController cloudMainViewController2 = this.owner;
                Function1 redoButtonTouchCallback = cloudMainViewController2.redoButtonTouchCallback;
                if (redoButtonTouchCallback != null) {
                    redoButtonTouchCallback.invoke(cloudMainViewController2.getEditorUndoManager());
                    return;
                }
                return;
        }
    }
}
