/*
 * Constraint callback for ToolCellHolder's views, chosen by kind. Kind 0 pins the inner container
 * to all four superview edges, offset by the cell's baseScale. Kind 1 makes the title as wide as
 * the container, 20 tall, centered on the container's bottom edge. Any other kind gives the icon a
 * 60 by 40 box centered at the container's top. Returns Unit, as the function contract requires.
 */
package editor;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import app.ui.ConstraintMaker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ToolCellStyler implements Function1 {
    public final int kind;
    public final ToolCellHolder cell;

    public ToolCellStyler(ToolCellHolder cell, int kind) {
        this.kind = kind;
        this.cell = cell;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        ConstraintMaker maker = (ConstraintMaker) o;
        if (kind != 0) {
            if (kind != 1) {
                // The container fills the 60-unit-high root, so the 40-unit icon at the top and
                // the 20-unit title at the bottom split that height exactly with no overlap (40 +
                // 20 = 60).
                int defaultState = ToolCellHolder.defaultState;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setConstant(60.0f);
                maker.height.setConstant(40.0f);
                maker.centerX.alignTo(cell.container);
                maker.top.alignTo(cell.container);
            } else {
                int defaultState = ToolCellHolder.defaultState;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.equalTo(cell.container);
                maker.height.setConstant(20.0f);
                ViewConstraint anchors = maker.centerX;
                ConstraintLayout parent = cell.container;
                anchors.alignTo(parent);
                maker.bottom.alignTo(parent);
            }
        } else {
            int defaultState = ToolCellHolder.defaultState;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.left.equalToSuperview().offset(cell.baseScale);
            maker.top.equalToSuperview().offset(cell.baseScale);
            maker.right.equalToSuperview().offset(cell.baseScale);
            maker.bottom.equalToSuperview().offset(cell.baseScale);
        }
        return Unit.INSTANCE;
    }
}
