/*
 * Packs four callbacks for the mosaic editor into one Function1, chosen by the branch number given
 * at construction. Branches 0 and 1 take an UndoManager and step its history back or forward, put
 * the resulting image into the album fragment's draw view, then copy it into the pending edit
 * state. Branch 2 and every other value take a ConstraintMaker and pin a child to the
 * MosaicEditView. Each branch returns Unit.INSTANCE, and the undo and redo branches do nothing
 * once the view's weakly held delegate is gone.
 */
package app.editor3;

import app.editor.EditState;
import app.editor.UndoManager;
import app.editor2.AlbumFragment;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import cn.evnemex.pv.utilities.UIImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MosaicActionHandler implements Function1 {
    /**
     * Selects the switch case in invoke; only 0, 1 and 2 have their own case, and any other value
     * gets the default layout.
     */
    public final int branch;
    public final MosaicEditView editView;

    public MosaicActionHandler(MosaicEditView mosaicEditView, int i2) {
        this.branch = i2;
        this.editView = mosaicEditView;
    }

    @Override
    public final Object invoke(Object obj) {
        MosaicEditView mosaicEditView = this.editView;
        switch (this.branch) {
            case 0:
                UndoManager undoManager = (UndoManager) obj;
                Intrinsics.checkNotNullParameter(undoManager, "it");
                // Dereferences the view, so a null view fails here before the delegate is read.
                mosaicEditView.getClass();
                EditorDelegate delegate = mosaicEditView.getDelegate();
                if (delegate != null) {
                    AlbumFragment albumFragment = (AlbumFragment) delegate;
                    UIImageView drawView = albumFragment.getPhotoEditor().getDrawView();
                    Intrinsics.checkNotNull(drawView);
                    // Whatever undo() returns is handed to the draw view as is; the draw view must
                    // exist or checkNotNull throws.
                    drawView.setImage(undoManager.undo());
                    EditState editState = albumFragment.editState;
                    if (editState != null) {
                        UIImageView drawView1 = albumFragment.getPhotoEditor().getDrawView();
                        Intrinsics.checkNotNull(drawView1);
                        // Read back from the draw view rather than reusing undo()'s value, so the
                        // edit state holds what the view ended up with; skipped when no edit state
                        // is pending.
                        editState.resultImage = drawView1.getImage();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                UndoManager undoManager2 = (UndoManager) obj;
                Intrinsics.checkNotNullParameter(undoManager2, "it");
                mosaicEditView.getClass();
                EditorDelegate delegate2 = mosaicEditView.getDelegate();
                if (delegate2 != null) {
                    AlbumFragment albumFragment2 = (AlbumFragment) delegate2;
                    UIImageView drawView2 = albumFragment2.getPhotoEditor().getDrawView();
                    Intrinsics.checkNotNull(drawView2);
                    // Same steps as the undo branch, with redo() in its place.
                    drawView2.setImage(undoManager2.redo());
                    EditState editState2 = albumFragment2.editState;
                    if (editState2 != null) {
                        UIImageView drawView3 = albumFragment2.getPhotoEditor().getDrawView();
                        Intrinsics.checkNotNull(drawView3);
                        editState2.resultImage = drawView3.getImage();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint viewConstraint = constraintMaker.width;
                viewConstraint.connectSideTo(mosaicEditView);
                // The edit view's width (its buttons sit at offsets from the row's centre), 45 high;
                // top and bottom join it.
                constraintMaker.spacing.setMargin(45.0f);
                constraintMaker.top.connectTo(mosaicEditView);
                constraintMaker.bottom.alignTo(mosaicEditView);
                return Unit.INSTANCE;
            // Any branch number outside 0 to 2 lands here: the width and bottom follow the edit
            // view, the trailing side joins its side, and the margin is 40.
            default:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                ViewConstraint viewConstraint2 = constraintMaker2.width;
                viewConstraint2.connectTo(mosaicEditView);
                constraintMaker2.trailing.connectSideTo(mosaicEditView);
                constraintMaker2.spacing.setMargin(40.0f);
                constraintMaker2.bottom.alignTo(mosaicEditView);
                return Unit.INSTANCE;
        }
    }
}
