/*
 * Places a view below the privilege section when called with a ConstraintMaker. It centers the
 * view, pins its top 11 dp under the section's bottom, and sets the trailing margin from the
 * offset given at construction. The index is stored and switched on, but both branches apply the
 * same constraints.
 */
package app.jobs;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

public final class MarginAdjuster implements kotlin.jvm.functions.Function1 {

    public final int index;
    public final VipBuyFragment fragment;
    /**
     * Used as the trailing margin exactly as given, without going through dpToPx.
     */
    public final float offset;

    public MarginAdjuster(VipBuyFragment vipBuyFragment, float f, int i) {
        this.index = i;
        this.fragment = vipBuyFragment;
        this.offset = f;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        float f = this.offset;
        VipBuyFragment vipBuyFragment = this.fragment;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.center.centerInSuperview();
                constraintMaker.top.equalToSuperview();
                // dpToPx turns the 11 dp gap into pixels, so the spacing follows screen density.
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getPrivilegeSection()).bottom).offset(MathUtils.dpToPx(11));
                constraintMaker.trailing.setMargin(f);
                return unit;
            }
            default: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.center.centerInSuperview();
                constraintMaker.top.equalToSuperview();
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getPrivilegeSection()).bottom).offset(MathUtils.dpToPx(11));
                constraintMaker.trailing.setMargin(f);
                return unit;
            }
        }
    }
}
