/*
 * A toolbar view holding undo and redo buttons whose enabled state follows the position in an undo
 * history. An UndoManager is stored on construction, and the history position arrives through
 * updateUndoState, which forwards to updateButtonStates. When undo availability flips, the view
 * pushes the new state to a weakly held delegate's save bar item, so saving is offered exactly
 * when there is something to undo. The touch callbacks are only stored and returned here.
 */
package app.editor.undo;

import android.content.Context;

import app.cloud.ui.MakerAction;
import app.editor.UndoManager;
import app.editor.UndoStateListener;
import app.editor2.AlbumFragment;
import app.editor2.ViewUtils;
import app.ui2.ItemStyle;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.MiscUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UndoRedoView extends UIView implements UndoStateListener {
    /**
     * Held weakly so this view never keeps the delegate alive; it reads as null once the delegate
     * is collected or cleared.
     */
    public WeakReference delegateRef;

    public UndoManager editorUndoManager;
    public UIButton redoButton;
    public Function1 redoButtonTouchCallback;

    public UIButton undoButton;
    public Function1 undoButtonTouchCallback;

    /**
     * Builds both buttons with the toolbar tint, click listeners, layout anchors and icons, and
     * assigns the undo manager last through its null-checking setter.
     */
    public UndoRedoView(Context context, UndoManager undoManager) {
        super(context);

        Intrinsics.checkNotNullParameter(undoManager, "undoManager");
        undoButton = new UIButton(context, ThemeMode.custom);
        redoButton = new UIButton(context, ThemeMode.custom);
        undoButton.setOnClickListener(new UndoRedoClickListener(this, 0));
        redoButton.setOnClickListener(new UndoRedoClickListener(this, 1));
        ViewExtensions.addViewDetached(this, undoButton);
        ViewExtensions.addViewDetached(this, redoButton);
        UIButton undo = undoButton;
        UiColor tint = UiColor.toolbarTint;
        undo.setTintColor(tint);
        redoButton.setTintColor(tint);
        MiscUtils.createEdgeAnchors(undoButton).observe(new MakerActionCallback(this, 0));
        MiscUtils.createEdgeAnchors(redoButton).observe(new MakerActionCallback(this, 1));
        ViewUtils.setImageFromId(R.drawable.photoeditorundo, undoButton);
        ViewUtils.setImageFromId(R.drawable.photoeditorredo, redoButton);
        MiscUtils.createEdgeAnchors(undoButton.getImageView()).observe(new MakerAction(8));
        MiscUtils.createEdgeAnchors(redoButton.getImageView()).observe(new MakerAction(9));
        // Both buttons stay off until the first history update says otherwise.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        setEditorUndoManager(undoManager);
    }

    public final VaultAlbum getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (VaultAlbum) reference.get();
        }
        return null;
    }

    /**
     * Throws UninitializedPropertyAccessException when the public field has been set to null.
     */
    public final UndoManager getEditorUndoManager() {
        UndoManager undoManager = this.editorUndoManager;
        if (undoManager != null) {
            return undoManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("editorUndoManager");
        throw null;
    }

    public final UIButton getRedoButton() {
        return this.redoButton;
    }

    public final UIButton getUndoButton() {
        return this.undoButton;
    }

    public final WeakReference<VaultAlbum> get_delegate() {
        return this.delegateRef;
    }

    public final Function1 get_redoButtonTouchCallback() {
        return this.redoButtonTouchCallback;
    }

    public final Function1 get_undoButtonTouchCallback() {
        return this.undoButtonTouchCallback;
    }

    /**
     * Passing null drops the delegate instead of wrapping null in a reference.
     */
    public final void setDelegate(VaultAlbum vaultAlbum) {
        if (vaultAlbum == null) {
            this.delegateRef = null;
        } else {
            this.delegateRef = new WeakReference(vaultAlbum);
        }
    }

    public final void setEditorUndoManager(UndoManager undoManager) {
        Intrinsics.checkNotNullParameter(undoManager, "<set-?>");
        this.editorUndoManager = undoManager;
    }

    public final void setRedoButton(UIButton button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.redoButton = button;
    }

    public final void setRedoButtonTouchCallback(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.redoButtonTouchCallback = callback;
    }

    public final void setUndoButton(UIButton button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.undoButton = button;
    }

    public final void setUndoButtonTouchCallback(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.undoButtonTouchCallback = callback;
    }

    // Enables undo/redo for the current position in the history and tells the delegate when undo availability changes.
    public final void updateButtonStates(int currentIndex, int stateCount) {
        // Captured before any change, so the delegate is told only when undo availability actually
        // flips.
        boolean wasUndoEnabled = this.undoButton.isEnabled();
        // The order of the checks matters. Take stateCount 3: index 2 or higher gives undo only;
        // index 0 or 1 gives both; index -1 gives redo only. stateCount 0 turns both off whatever
        // the index. With stateCount 1 and index -1, the second check fails (-1 < 0), so it
        // becomes redo only.
        if (stateCount < 1) {
            this.undoButton.setEnabled(false);
            this.redoButton.setEnabled(false);
        } else if (currentIndex >= stateCount - 1) {
            this.redoButton.setEnabled(false);
            this.undoButton.setEnabled(true);
        } else if (currentIndex < 0) {
            this.undoButton.setEnabled(false);
            this.redoButton.setEnabled(true);
        } else {
            this.undoButton.setEnabled(true);
            this.redoButton.setEnabled(true);
        }
        if (wasUndoEnabled != this.undoButton.isEnabled()) {
            VaultAlbum delegate = getDelegate();
            if (delegate != null) {
                UIButton button = this.undoButton;
                boolean undoEnabled = button.isEnabled();
                Intrinsics.checkNotNullParameter(button, "undoButton");
                // The delegate must be an AlbumFragment for this cast to succeed. Its save item is
                // enabled exactly when undo is.
                ItemStyle itemStyle = ((AlbumFragment) delegate).barButtonItemSave;
                if (itemStyle != null) {
                    itemStyle.setEnabled(undoEnabled);
                } else {
                    // Reached when the fragment's save item has not been created yet.
                    Intrinsics.throwUninitializedPropertyAccessException("barButtonItemSave");
                    throw null;
                }
            }
        }
    }

    /** The undo stack moved to step {@code stepIndex} of {@code stackTotal}. */
    public final void updateUndoState(int stepIndex, int stackTotal) {
        updateButtonStates(stepIndex, stackTotal);
    }

    public final void set_delegate(WeakReference<VaultAlbum> reference) {
        this.delegateRef = reference;
    }

    public final void set_redoButtonTouchCallback(Function1 callback) {
        this.redoButtonTouchCallback = callback;
    }

    public final void set_undoButtonTouchCallback(Function1 callback) {
        this.undoButtonTouchCallback = callback;
    }
}
