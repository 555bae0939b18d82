/*
 * Holds the two constraint blocks that AndroidMembershipFragment.refreshPlanState applies to the
 * privilege section. Index 0 sets the top 13dp below the header view's bottom. Any other index
 * sets it 13dp below the VIP scroll's bottom. Both set 16dp side margins, with the right one
 * negated, and return Unit.
 */
package app.jobs;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.util.MathUtils;

// Two constraint blocks share this class; $r8$classId selects which one runs.
public final class MembershipStateCallback implements Function1 {
    /**
     * 0 selects the header anchor, and every other value, not only 1, falls to the default branch.
     */
    public final int $r8$classId;
    /**
     * The header and VIP scroll are read from this fragment when invoke runs, not when the
     * callback is built.
     */
    public final AndroidMembershipFragment this$0;

    public MembershipStateCallback(AndroidMembershipFragment androidMembershipFragment, int caseIndex) {
        this.$r8$classId = caseIndex;
        this.this$0 = androidMembershipFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        VipBuyFragment fragment = this.this$0;
        switch (this.$r8$classId) {
            case 0: {
                ConstraintMaker $this$constrain = (ConstraintMaker) p1;
                int stable = AndroidMembershipFragment.STABLE;
                // Throws with the parameter name "maker" if the block is handed null.
                Intrinsics.checkNotNullParameter($this$constrain, "maker");
                // The old top anchor is cleared first, because
                // refreshPlanState runs this repeatedly and old anchors must not stack.
                $this$constrain.top.clear();
                $this$constrain.top.link((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getHeaderView()).bottom).offset(MathUtils.dp(13));
                $this$constrain.left.setMargin(MathUtils.dp(16));
                // Negated so the right edge moves inward by the same 16dp that the left margin
                // adds.
                $this$constrain.right.setMargin(-MathUtils.dp(16));
                $this$constrain.finish();
                return Unit.INSTANCE;
            }
            default: {
                ConstraintMaker $this$constrain2 = (ConstraintMaker) p1;
                int stable = AndroidMembershipFragment.STABLE;
                Intrinsics.checkNotNullParameter($this$constrain2, "maker");
                // Cleared for the same reason as in case 0.
                $this$constrain2.top.clear();
                // This is the only difference from case 0: the anchor is the VIP scroll's bottom
                // instead of the header's.
                $this$constrain2.top.link((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getVipScroll()).bottom).offset(MathUtils.dp(13));
                $this$constrain2.left.setMargin(MathUtils.dp(16));
                $this$constrain2.right.setMargin(-MathUtils.dp(16));
                $this$constrain2.finish();
                return Unit.INSTANCE;
            }
        }
    }

}
