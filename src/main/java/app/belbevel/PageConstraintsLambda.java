/*
 * Constraint blocks for the views of a SubscriptionFragment, with one branch per kind; each block
 * receives a ConstraintMaker and returns Unit. Kinds 2 to 6 stack views under the title label, the
 * subtitle label and the top, middle and bottom dividers in turn, and the default block hangs off
 * the header view. Unlike PageActionLambda, every offset and size here is a raw number with no
 * MathUtils.dp conversion.
 */
package app.belbevel;

import app.ui.ConstraintMaker;

import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PageConstraintsLambda implements Function1 {
    /**
     * Selects the branch; any value above 6 uses the default block below the header view.
     */
    public final int kind;
    public final SubscriptionFragment fragment;

    public PageConstraintsLambda(SubscriptionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        SubscriptionFragment storageInfoPage = this.fragment;
        int r3 = this.kind;
        Unit unit = Unit.INSTANCE;

        switch (r3) {
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Kind 0: tied to the bottom of the safe area with offset 20 while also filling
                // its parent, with width value 300 and height value 54.
                constraintMaker.bottom.connectSideTo(storageInfoPage.getAssetView().getSafeAreaLayoutGuide()).setOffset(20);
                constraintMaker.fill.fillParent();
                constraintMaker.width.setMargin(300.0f);
                constraintMaker.height.setMargin(54.0f);
                return unit;
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                // Kind 1 anchors to the top of the safe area and is centred on both axes in its
                // parent.
                constraintMaker2.top.connectSideTo(storageInfoPage.getAssetView().getSafeAreaLayoutGuide());
                constraintMaker2.centerX.connectSideToParent();
                constraintMaker2.centerY.connectSideToParent();
                return unit;
            case 2:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                // Kind 2 sits 20 below the title label with side offsets of 28; kinds 3 to 6 use
                // 16 instead.
                constraintMaker3.top.connectEdgeTo(com.bumptech.glide.d_2.x((UILabel) storageInfoPage.titleLabel.getValue()).bottom).setOffset(20);
                constraintMaker3.leading.connectSideToParent().setOffset(28);
                constraintMaker3.trailing.connectSideToParent().setOffset(28);
                return unit;
            case 3:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                constraintMaker4.top.connectEdgeTo(com.bumptech.glide.d_2.x((UILabel) storageInfoPage.subtitleLabel.getValue()).bottom).setOffset(28);
                constraintMaker4.leading.connectSideToParent().setOffset(16);
                constraintMaker4.trailing.connectSideToParent().setOffset(16);
                return unit;
            case 4:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                // Kind 4 has the smallest gap, 13 below the top divider.
                constraintMaker5.top.connectEdgeTo(com.bumptech.glide.d_2.x((UIView) storageInfoPage.topDivider.getValue()).bottom).setOffset(13);
                constraintMaker5.leading.connectSideToParent().setOffset(16);
                constraintMaker5.trailing.connectSideToParent().setOffset(16);
                return unit;
            case 5:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker6, "make");
                constraintMaker6.top.connectEdgeTo(com.bumptech.glide.d_2.x((UIView) storageInfoPage.middleDivider.getValue()).bottom).setOffset(20);
                constraintMaker6.leading.connectSideToParent().setOffset(16);
                constraintMaker6.trailing.connectSideToParent().setOffset(16);
                // Kind 5 sits 20 below the middle divider with a height value of 1.
                constraintMaker6.height.setMargin(1);
                return unit;
            case 6:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker7, "make");
                constraintMaker7.top.connectEdgeTo(com.bumptech.glide.d_2.x((UIView) storageInfoPage.bottomDivider.getValue()).bottom).setOffset(16);
                constraintMaker7.leading.connectSideToParent().setOffset(16);
                constraintMaker7.trailing.connectSideToParent().setOffset(16);
                // Kind 6 is the only stacked block that is also pinned to the parent's bottom; its
                // height value is -2.
                constraintMaker7.bottom.connectSideToParent();
                constraintMaker7.height.setMargin(-2);
                return unit;
            default:
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker8, "make");
                // Default: below the fragment's header view, centred in the parent and pinned to
                // its bottom.
                constraintMaker8.top.connectEdgeTo(com.bumptech.glide.d_2.x(storageInfoPage.getHeaderView()).bottom);
                constraintMaker8.centerX.connectSideToParent();
                constraintMaker8.centerY.connectSideToParent();
                constraintMaker8.bottom.connectSideToParent();
                return unit;
        }
    }
}
