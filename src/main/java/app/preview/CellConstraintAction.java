/*
 * Applies one of three constraint layouts to a ConstraintMaker, chosen by the kind fixed at
 * construction. Callers run it as a Kotlin lambda.
 */
package app.preview;

import app.ui.ConstraintMaker;
import app.util.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Constraint blocks of the locked search cell (SearchLockHolder), on the cell's content view:
 * 14 the blur covers it, 15 the lock icon sits in its centre (24 dp), 16 the selection ring is
 * centred on it (its size is set after).
 */
public final class CellConstraintAction implements Function1<ConstraintMaker, Unit> {
    /**
     * Set once. Only 14 and 15 get their own branches; every other value, 16 included, runs the
     * centring block.
     */
    public final int kind;

    public CellConstraintAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        switch (kind) {
            case 14:
                maker.top.equalToSuperview();
                maker.leading.equalToSuperview();
                maker.trailing.equalToSuperview();
                maker.bottom.equalToSuperview();
                break;
            case 15:
                maker.centerX.equalToSuperview();
                maker.centerY.equalToSuperview();
                // Width and height both take the 24 dp value converted to pixels, so the icon is
                // square at any screen density.
                maker.width.setMargin(MathUtils.dpToPx(24));
                maker.height.setMargin(MathUtils.dpToPx(24));
                break;
            default:
                // Centres the view but sets no size, so the view keeps whatever size it is given
                // elsewhere.
                maker.centerX.equalToSuperview();
                maker.centerY.equalToSuperview();
                break;
        }
        // Function1 must return a value, so Unit is returned to mean none.
        return Unit.INSTANCE;
    }
}
