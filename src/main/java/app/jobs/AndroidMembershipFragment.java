/*
 * Reshapes the inherited VIP screen around restoring purchases. setupContentView sets the plan
 * scroll and plan section invisible and replaces the header's children with two centered labels.
 * refreshPlanState puts the short restore text on the price label and hides the discount label. It
 * then gives exactly one of the header view and the VIP scroll the invisible flag, and re-anchors
 * the privilege section under whichever one remains. A buy click runs onAfterRefresh.
 */
package app.jobs;

import android.content.Context;
import android.os.Bundle;

import cn.evnemex.pv.utilities.UILabel;

import java.util.Arrays;

import albumview.MakerStyler;

import alert.LabelLayoutApplier;

import app.billing.MembershipInfo;
import app.cloud2.CloudStatusUtility;
import app.ui2.ViewHolderRecord;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.util.MathUtils;

public final class AndroidMembershipFragment extends VipRestoreFragment {
    /**
     * Assigned 0 in the static initializer; both branches of MembershipStateCallback read it.
     */
    public static final int STABLE;
    /** STABLE under the name other classes read. */
    public static final int DEFAULT_FLAG = 0;

    static {
        STABLE = 0;
    }

    @Override
    public final void refreshPlanState() {
        // The base method runs first, so the label text, visibility and constraints set below
        // override whatever it sets.
        super.refreshPlanState();
        // 8 is View.GONE, so the discount label takes up no space.
        getDiscountLabel().setVisibility(8);
        getPriceLabel().setText(Localizer.localize("Restore Purchase Short"));
        com.bumptech.glide.d_2.x(getPriceLabel()).reconstrain(new MakerStyler(29));
        // The header branch needs a zero result here, no permanent membership and no VIP status.
        // For example, a permanent member with a zero result falls through to the VIP-scroll
        // layout below.
        if (getVipScroll().updateCardLayout() == 0 && !MembershipInfo.INSTANCE.isPermanentMember) {
            if (!CloudStatusUtility.isVip()) {
                // Case 0 anchors the privilege section 13dp below the header view.
                com.bumptech.glide.d_2.x(getPrivilegeSection()).reconstrain(new MembershipStateCallback(this, 0));
                ViewExtensions.setInvisible(getVipScroll(), true);
                ViewExtensions.setInvisible(getHeaderView(), false);
                // Returning here keeps the layout below from overwriting this branch's choices.
                return;
            }
        }
        // Case 1 anchors the section 13dp below the VIP scroll, and the two visibility flags below
        // mirror those of the branch above.
        com.bumptech.glide.d_2.x(getPrivilegeSection()).reconstrain(new MembershipStateCallback(this, 1));
        ViewExtensions.setInvisible(getVipScroll(), false);
        ViewExtensions.setInvisible(getHeaderView(), true);
    }

    @Override
    public final void setupContentView(ViewHolderRecord $this$setupContentView, Context context, Bundle savedInstanceState) {
        super.setupContentView($this$setupContentView, context, savedInstanceState);
        ViewExtensions.setInvisible(getPlanScroll(), true);
        ViewExtensions.setInvisible(getPlanSection(), true);
        com.bumptech.glide.d_2.x(getHeaderView()).constrain(new MakerStyler(27));
        // Removes what the base put in the header, so only the two labels added below remain.
        getHeaderView().removeAllViews();
        UILabel warningLabel = new UILabel(context);
        ViewExtensions.addViewDetached(getHeaderView(), warningLabel);
        com.bumptech.glide.d_2.x(warningLabel).constrain(new MakerStyler(28));
        warningLabel.setNumberOfLines(0);
        // 1 is Gravity.CENTER_HORIZONTAL.
        warningLabel.setGravity(1);
        warningLabel.setText(Localizer.localize("Android no longer supports membership purchases"));
        warningLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.sp(17.0f)), FontWeight.BOLD));
        UILabel restoreExp = new UILabel(context);
        ViewExtensions.addViewDetached(getHeaderView(), restoreExp);
        com.bumptech.glide.d_2.x(restoreExp).constrain(new LabelLayoutApplier(warningLabel, 16));
        restoreExp.setNumberOfLines(0);
        restoreExp.setGravity(1);
        // The %s gets the same short restore text that refreshPlanState puts on the price label,
        // so the sentence names the visible button text.
        restoreExp.setText(String.format(Localizer.localize("Click %s to continue using memberships purchased on iOS or Google Play"), Arrays.copyOf(new Object[]{Localizer.localize("Restore Purchase Short")}, 1)));
        restoreExp.setFont(new WeightedLabel(Float.valueOf(MathUtils.sp(17.0f)), FontWeight.REGULAR));
    }

    @Override
    public final void onBuyClicked() {
        onAfterRefresh();
    }

}
