/*
 * Two constraint blocks for views tied to a ClearableTextField, chosen by kind. Kind 0 aligns a
 * view's leading, trailing and bottom edges with the text field and sets the spacing margin to 1.
 * Any other kind fills the parent at the top, bottom and leading edges, and stops the trailing
 * edge at the leading anchor of the field's clear button so the view ends before that button.
 */
package alert2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.ClearableTextField;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ToolbarBinder implements Function1 {
    public final int kind;
    public final ClearableTextField textField;

    public ToolbarBinder(ClearableTextField clearableTextField, int i) {
        this.kind = i;
        this.textField = clearableTextField;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ClearableTextField clearableTextField = this.textField;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int i2 = AlertViewController.classMarker;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.leading.connectSideTo(clearableTextField);
                constraintMaker.trailing.connectSideTo(clearableTextField);
                constraintMaker.bottom.connectSideTo(clearableTextField);
                constraintMaker.spacing.setMargin(1);
                return unit;
            default:
                // Unlike kind 0, this branch pins nothing to the field itself, only to the parent
                // and the clear button.
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.leading.connectSideToParent();
                constraintMaker.trailing.connectSides((ViewConstraint) d_2.x(clearableTextField.clearButton).leadingAnchor);
                constraintMaker.bottom.connectSideToParent();
                constraintMaker.top.connectSideToParent();
                return unit;
        }
    }
}
