/*
 * Supplies the constraint blocks that stack the adjust panel's slider and tools bar. The slider
 * runs from the panel's top down to the tools bar's top, and the 60-tall tools bar sits directly
 * on top of the bottom bar. Each block runs once when it is handed to makeConstraints and returns
 * Unit.
 */
package app.photoeditor.adjust;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.theme.ThemeDefaults;

// Constraint blocks for the slider (variant 0) and the tools bar (other variants).
public final class ToolActionStyler implements Function1 {
    public final int variant;
    public final AdjustEditorView editor;
    public final AdjustEditorView target;

    public ToolActionStyler(AdjustEditorView adjustEditorView, AdjustEditorView adjustEditorView2, int i) {
        this.variant = i;
        // The first argument becomes the target whose edges are pinned, and the second becomes the
        // editor whose bars are read; the panel passes itself for both.
        this.target = adjustEditorView;
        this.editor = adjustEditorView2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        AdjustEditorView adjustEditorView = this.editor;
        AdjustEditorView adjustEditorView2 = this.target;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.top.connectSideTo(adjustEditorView2);
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(adjustEditorView.adjustToolsBar).top);
                // Besides spanning from the top to the tools bar, the slider is fixed at 45 tall.
                constraintMaker.height.setMargin(45.0f);
                // The left inset uses defaultPaddingTop, and the right inset is the negated
                // defaultPaddingStart, which moves the right edge inward.
                constraintMaker.left.connectSideTo(adjustEditorView2).offset(ThemeDefaults.defaultPaddingTop);
                constraintMaker.right.connectSideTo(adjustEditorView2).offset(-ThemeDefaults.defaultPaddingStart);
                break;
            default:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.connectSideTo(adjustEditorView2);
                constraintMaker.right.connectSideTo(adjustEditorView2);
                // Spans the full width of the panel, with its bottom at the bottom bar's top.
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(adjustEditorView.bottomBar).top);
                constraintMaker.height.setMargin(60.0f);
                break;
        }
        return unit;
    }
}
