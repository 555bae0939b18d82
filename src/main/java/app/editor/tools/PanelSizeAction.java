/*
 * Constraint blocks over ConstraintMaker for a TextEditPanel's inner parts, chosen by kind. They
 * are sized against the panel, its align bar and its OK and Cancel containers. Each block returns
 * Unit so it can serve as a Kotlin function.
 */
package app.editor.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

/**
 * Constraint blocks sized against the panel's parts. kind 0: the align bar, 146 x 50 at the top left; 1
 * sits between the buttons below the align bar; 2 and other center on the OK and Cancel
 * containers.
 */
public final class PanelSizeAction implements Function1 {

    // Selects which of the layout blocks this instance applies
    public final int kind;
    public final TextEditPanel panel;

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker maker = (ConstraintMaker) obj;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(146.0f);
                maker.height.setMargin(50.0f);
                maker.top.connectSideTo(this.panel);
                maker.left.connectSideTo(this.panel);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Kind 1 spans the gap between the Cancel container's end edge and the OK
                // container's start edge, so its width follows those two containers. It reads
                // getAlignBar, which throws if alignBar was never set.
                maker.left.connectToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(this.panel.cancelButtonContainer).endEdge);
                maker.right.connectToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(this.panel.okButtonContainer).startEdge);
                maker.height.setMargin(40.0f);
                maker.top.connectToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(this.panel.getAlignBar()).bottomEdge);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(60);
                // Kinds 2 and the default mirror each other: the OK block meets its container's
                // right side, and the Cancel block meets its container's left side.
                maker.height.connectTo(this.panel.okButtonContainer);
                maker.right.connectSideTo(this.panel.okButtonContainer);
                maker.centerY.centerTo(this.panel.okButtonContainer);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(60);
                maker.height.connectTo(this.panel.cancelButtonContainer);
                maker.left.connectSideTo(this.panel.cancelButtonContainer);
                maker.centerY.centerTo(this.panel.cancelButtonContainer);
                return Unit.INSTANCE;
        }
    }

    /**
     * The panel's containers and align bar are read when invoke runs, not here, so they only need
     * to be in place by then.
     */
    public PanelSizeAction(TextEditPanel textEditPanel, int i) {
        this.kind = i;
        this.panel = textEditPanel;
    }
}
