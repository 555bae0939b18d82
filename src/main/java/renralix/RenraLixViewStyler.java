/*
 * Constraint block that positions a view beside an AlbumTitleHeader's button, chosen by variant
 * when invoke receives the ConstraintMaker. Variant 0 places the view 10 below the button's title
 * label, 15 high, centred horizontally and pinned to the superview's bottom. Any other variant
 * places it 16 wide against the button's right edge, spanning the superview's full height and
 * reaching its right edge. Both branches return Unit.INSTANCE.
 */
package renralix;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RenraLixViewStyler implements Function1 {
    public final int variant;
    public final AlbumTitleHeader owner;
    public RenraLixViewStyler(AlbumTitleHeader attr, int type){
        this.variant = type;
        this.owner = attr;
    }
    @Override
    public Object invoke(Object o) {
        int variant = this.variant;
        ConstraintMaker make = (ConstraintMaker) o;
        switch (variant) {
            case 0 -> {
                // Anchors are taken from the title label inside the button, not from the button
                // itself.
                var bind = MiscUtils.createEdgeAnchors(this.owner.button.getTitleLabel());
                ViewConstraint titleTrailing = (ViewConstraint)bind.bottom;
                make.top.equalTo(titleTrailing).offset(10);
                make.height.equalToConstant(15);
                make.bottom.equalToSuperview();
                make.centerX.alignToSuperview();
            }
            default -> {
                make.left.equalTo((ViewConstraint) MiscUtils.createEdgeAnchors(this.owner.button).right);
                make.top.equalToSuperview();
                make.bottom.equalToSuperview();
                make.right.equalToSuperview();
                make.width.equalToConstant(16);
            }
        }
        return Unit.INSTANCE;
    }
}
