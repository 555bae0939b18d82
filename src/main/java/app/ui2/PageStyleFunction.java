/*
 * A Kotlin one-argument function whose behaviour is fixed by caseId at construction and always
 * returns Unit. Cases 0 and 2 and the default branch lay out a view relative to the
 * CellViewHolder's labels and spacing, and case 1 passes a switch to the holder's listener.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.TintedSwitch;

public final class PageStyleFunction implements kotlin.jvm.functions.Function1 {
    /**
     * Values 0, 1 and 2 pick their own branch; any other value runs the default layout.
     */
    public final int caseId;
    public final CellViewHolder page;

    public PageStyleFunction(CellViewHolder cellViewHolder, int i) {
        this.caseId = i;
        this.page = cellViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CellViewHolder pageViewController = this.page;
        switch (this.caseId) {
            case 0:
                // Fills the full height of the parent, attaches the right edge to an anchor taken
                // from rightLabel, and sets the width to the holder's spacing, which acts as a gap
                // next to the label.
                ConstraintMaker make = (ConstraintMaker) obj;
                int i2 = CellViewHolder.MODE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
                make.top.equalToSuperview();
                make.bottom.equalToSuperview();
                ViewConstraint old = make.right;
                old.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(pageViewController.rightLabel).f);
                make.width.equalToConstant(pageViewController.spacing);
                break;
            case 1:
                // Nothing happens when the holder has no listener; the switch is passed through
                // unchanged otherwise.
                TintedSwitch it = (TintedSwitch) obj;
                int i4 = CellViewHolder.MODE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                pageViewController.getClass();
                kotlin.jvm.functions.Function1 function1 = pageViewController.listener;
                if (function1 != null) {
                    function1.invoke(it);
                    break;
                }
                break;
            case 2:
                // A fixed 13 by 22 box, centred vertically. The right edge uses the rightLabel
                // anchor with the negated spacing as its inset; for example, spacing 8 passes
                // inset(-8).
                ConstraintMaker make2 = (ConstraintMaker) obj;
                int i5 = CellViewHolder.MODE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make2, "make");
                make2.width.equalToConstant(13);
                make2.height.equalToConstant(22);
                make2.centerY.centerInSuperview();
                ViewConstraint old3 = make2.right;
                old3.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(pageViewController.rightLabel).f).inset(-pageViewController.spacing);
                break;
            default:
                // An 8 by 8 square placed 10 below the parent's top. Its right edge sits at an
                // anchor of titleLabel moved by -2.
                ConstraintMaker make3 = (ConstraintMaker) obj;
                int i7 = CellViewHolder.MODE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make3, "make");
                ViewConstraint old4 = make3.right;
                old4.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(pageViewController.titleLabel).e).offset(-2);
                make3.top.equalToSuperview().offset(10);
                ViewConstraint viewConstraint = make3.width;
                float f = 8;
                viewConstraint.equalToConstant(f);
                make3.height.equalToConstant(f);
                break;
        }
        return unit;
    }
}
