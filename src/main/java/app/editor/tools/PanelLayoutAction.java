/*
 * Constraint blocks over ConstraintMaker for a text edit panel's parts, chosen by kind, plus a
 * banner block built by the four-argument constructor. When hintTop is set, the banner block runs
 * and kind is ignored. Otherwise, kinds 0 and 1 place a view below the second panel's tab bar,
 * matching the panel's width down to its bottom. Kind 2 and the other kind place a view at the tab
 * bar's height beside the second panel, on its right or left side.
 */
package app.editor.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

public final class PanelLayoutAction implements Function1 {

    // Selects which of the layout blocks this instance applies
    public final int kind;
    public final TextEditPanel panel;
    public final TextEditPanel secondPanel;
    // The blur hint's banner (the 4-argument constructor): its width, its text's height and the
    // status bar height it also covers.
    public float hintWidth;
    public float hintHeight;
    public kotlin.jvm.internal.Ref.FloatRef hintTop;

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker maker = (ConstraintMaker) obj;
        // Of the two constructors, only the four-argument one sets hintTop, so this test separates
        // the banner block from the panel blocks.
        if (this.hintTop != null) {
            // The banner spans the top of the content, the status bar included.
            maker.top.equalToSuperview();
            maker.left.equalToSuperview();
            maker.width.equalToConstant(this.hintWidth);
            // hintTop.element is read when the block runs, so a change made to the shared FloatRef
            // after construction still counts. For example, element 24 and hintHeight 40 give a
            // height of 64.
            maker.height.equalToConstant(this.hintTop.element + this.hintHeight);
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            // Cases 0 and 1 apply identical constraints.
            case 0:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.connectTo(this.panel);
                maker.top.connectToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(this.secondPanel.getTabBar()).bottomEdge);
                maker.centerX.centerTo(this.panel);
                maker.bottom.connectSideTo(this.panel);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.connectTo(this.panel);
                maker.top.connectToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(this.secondPanel.getTabBar()).bottomEdge);
                maker.centerX.centerTo(this.panel);
                maker.bottom.connectSideTo(this.panel);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.height.connectTo(this.panel.getTabBar());
                // Kind 2 ties the right side to secondPanel; the default kind ties the left side
                // instead, with everything else the same.
                maker.right.connectSideTo(this.secondPanel);
                maker.width.setMargin(60);
                maker.centerY.centerTo(this.panel.getTabBar());
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.height.connectTo(this.panel.getTabBar());
                maker.left.connectSideTo(this.secondPanel);
                maker.width.setMargin(60);
                maker.centerY.centerTo(this.panel.getTabBar());
                return Unit.INSTANCE;
        }
    }

    public PanelLayoutAction(TextEditPanel textEditPanel, TextEditPanel textEditPanel2, int i) {
        this.kind = i;
        this.panel = textEditPanel;
        this.secondPanel = textEditPanel2;
    }

    public PanelLayoutAction(float width, float height, kotlin.jvm.internal.Ref.FloatRef top, int kind) {
        this.kind = kind;
        // panel and secondPanel stay null here. invoke returns through the hintTop branch before
        // it would read them.
        this.panel = null;
        this.secondPanel = null;
        this.hintWidth = width;
        this.hintHeight = height;
        this.hintTop = top;
    }
}
