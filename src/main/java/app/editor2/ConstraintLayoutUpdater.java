/*
 * Holds two float sizes and a kind number and, when invoked with a ConstraintMaker, applies one
 * fixed layout recipe to that maker's view, always returning Unit. Most kinds set width from the
 * primary value and height from the secondary value with setMargin. They then differ only in which
 * parent edges, centre or anchors they use. The kind is read on every call, so one instance always
 * applies the same recipe.
 */
package app.editor2;

import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConstraintLayoutUpdater implements Function1 {
    public final int kind;
    public final float primaryValue;
    public final float secondaryValue;

    /**
     * Arguments come in the order (primary, secondary, kind); for example new
     * ConstraintLayoutUpdater(80F, 60F, 9) stores 80 as primaryValue and 60 as secondaryValue.
     */
    public ConstraintLayoutUpdater(float f, float f2, int i) {
        this.kind = i;
        this.primaryValue = f;
        this.secondaryValue = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // The local names are crossed: f holds secondaryValue (used for height and the bottom
        // offset) and f2 holds primaryValue (used for width, the right offset and the top offset).
        // Read each case with that in mind.
        float f = this.secondaryValue;
        float f2 = this.primaryValue;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (this.kind) {
            // Kind 0 attaches all four sides to the parent. The right side is inset by the primary
            // value, the bottom by the secondary value, and the left and top by 0. Both size
            // margins are set to 0, so the edges alone decide the size.
            case 0: {
                constraintMaker.right.connectSideToParent().setOffset(f2);
                constraintMaker.left.connectSideToParent().setOffset(0.0F);
                constraintMaker.top.connectSideToParent().setOffset(0.0F);
                constraintMaker.bottom.connectSideToParent().setOffset(f);
                float size = 0;
                constraintMaker.width.setMargin(size);
                constraintMaker.height.setMargin(size);
                return unit;
            }
            // Kinds 1, 4, 5, 6, 14 and 15 run the same three steps: fix width and height, then pin
            // the view to its parent through the holder.
            case 1:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.holder.applyConstraintToParent();
                return unit;
            case 2:
                // The share card's title: the left and right edges are attached with no offset; only
                // the top edge gets an offset (the title's top inset).
                constraintMaker.top.connectSideToParent().setOffset(f2);
                constraintMaker.right.equalToSuperview();
                constraintMaker.left.equalToSuperview();
                constraintMaker.height.setMargin(f);
                return unit;
            // Kind 3 sizes the view, pins only its top to the parent and resets the remaining
            // anchors.
            case 3:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.top.equalToSuperview();
                constraintMaker.anchors.reset();
                return unit;
            case 4:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.holder.applyConstraintToParent();
                return unit;
            case 5:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.holder.applyConstraintToParent();
                return unit;
            case 6:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.holder.applyConstraintToParent();
                return unit;
            case 7:
                // The width and height margins are set after the left edge and baseline here;
                // other kinds set them first.
                constraintMaker.left.equalToSuperview();
                constraintMaker.baseline.reset();
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                return unit;
            // Kinds 8-13: the passcode keypad's keys (3 x 4 cells, f2 wide and f high): 0, 1, 2, 3, the camera and delete keys.
            case 8:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.centerX.equalToSuperview();
                constraintMaker.bottom.equalToSuperview();
                return unit;
            // Kinds 8 to 13 all fix the same width and height and differ only in the two edges
            // they use. With (80F, 60F, 9) the view is 80 wide and 60 high in the parent's
            // top-left corner; 10 places it top-centre, 11 top-right, 12 bottom-left, 13
            // bottom-right and 8 bottom-centre.
            case 9:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.top.equalToSuperview();
                constraintMaker.left.equalToSuperview();
                return unit;
            case 10:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.top.equalToSuperview();
                constraintMaker.centerX.equalToSuperview();
                return unit;
            case 11:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.top.equalToSuperview();
                constraintMaker.right.equalToSuperview();
                return unit;
            case 12:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.bottom.equalToSuperview();
                constraintMaker.left.equalToSuperview();
                return unit;
            case 13:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.bottom.equalToSuperview();
                constraintMaker.right.equalToSuperview();
                return unit;
            case 14:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.holder.applyConstraintToParent();
                return unit;
            case 15:
                constraintMaker.width.setMargin(f2);
                constraintMaker.height.setMargin(f);
                constraintMaker.holder.applyConstraintToParent();
                return unit;
            // The default covers kind 16 and any other unlisted value, including negatives. It
            // sizes the view and resets its anchors and baseline without attaching it to any edge.
            default:
                constraintMaker.width.setMargin(f2);
                constraintMaker.anchors.reset();
                constraintMaker.baseline.reset();
                constraintMaker.height.setMargin(f);
                return unit;
        }
    }
}
