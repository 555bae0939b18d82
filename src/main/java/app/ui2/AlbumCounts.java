/*
 * Supplies a constraint block for the search field, with the layout picked by kind. invoke casts
 * its argument to ConstraintMaker, so it must be given one, and it always returns Unit.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The search field's two layout blocks (inferred: a magnifier icon at the leading edge, the text
 * after it). 0: the text field fills the field from 32 dp (past the icon) to the trailing edge;
 * 1: the icon, 16 dp square, 8 dp from the leading edge, centred vertically.
 */
public final class AlbumCounts implements Function1 {
    public final SearchTextField field;
    public final int kind;

    public AlbumCounts(SearchTextField field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        ConstraintMaker make = (ConstraintMaker) obj;
        // Only kind 1 gets the icon layout; every other value, not just 0, takes the text layout
        // below.
        if (kind == 1) {
            make.leading.connectSideToParent().offset(MathUtils.dpToPx(8));
            make.centerY.equalToSuperview();
            make.width.equalToConstant(MathUtils.dpToPx(16));
            make.height.equalToConstant(MathUtils.dpToPx(16));
        } else {
            // The 32 dp leading inset is the icon's 8 dp offset plus its 16 dp width plus another
            // 8 dp of gap, so the text starts clear of the icon.
            make.leading.connectSideToParent().offset(MathUtils.dpToPx(32));
            make.trailing.connectSideToParent();
            make.top.connectSideToParent();
            make.bottom.connectSideToParent();
        }
        return Unit.INSTANCE;
    }
}
