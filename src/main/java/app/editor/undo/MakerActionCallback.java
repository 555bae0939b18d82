/*
 * Applies one of two mirrored constraint sets to a ConstraintMaker for the owning UndoRedoView,
 * chosen by kind, and returns Unit so it can be passed as a Kotlin lambda.
 */
package app.editor.undo;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MakerActionCallback implements Function1 {
    public final int kind;
    public final UndoRedoView owner;

    public MakerActionCallback(UndoRedoView cloudMainViewController, int i) {
        this.kind = i;
        this.owner = cloudMainViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        int r10 = this.kind;
        UndoRedoView cloudMainViewController = this.owner;
        // Kind 0 connects redoConstraint to the owner and undoConstraint to a constraint read from
        // the redo button. Any other kind swaps the roles: it connects undoConstraint to the owner
        // and redoConstraint to a constraint read from the undo button. Both kinds bind the view
        // and bounds to the owner and end with margin 0.
        switch (r10) {
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.redoConstraint.connectSideTo(cloudMainViewController);
                constraintMaker.viewBinder.bindTo(cloudMainViewController);
                constraintMaker.boundsBinder.apply(cloudMainViewController);
                constraintMaker.undoConstraint.connectSides((ViewConstraint) d_2.x(cloudMainViewController.redoButton).e);
                constraintMaker.marginHelper.setMargin(0);
                break;
            default:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                constraintMaker2.undoConstraint.connectSideTo(cloudMainViewController);
                constraintMaker2.viewBinder.bindTo(cloudMainViewController);
                constraintMaker2.boundsBinder.apply(cloudMainViewController);
                constraintMaker2.redoConstraint.connectSides((ViewConstraint) d_2.x(cloudMainViewController.undoButton).f);
                constraintMaker2.marginHelper.setMargin(0);
                break;
        }
        return Unit.INSTANCE;
    }
}
