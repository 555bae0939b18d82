/*
 * One-argument callback for the purchase screen whose index picks the action, so one class serves
 * many listeners. Indices 1, 2, 4, 5, 6, 7, 9 and 10 receive a ConstraintMaker and place one view
 * relative to others on the fragment. Indices 0 and 3 handle view taps, 8 and the default handle
 * dialog buttons, and 11 starts a purchase from a string result. The argument type depends on the
 * index, so a mismatched argument throws ClassCastException.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import java.util.ArrayList;

import alert2.ButtonConfig;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.cloud2.CloudUserInfo;
import logging.AppLogger;
import app.prefs.AppPrefs;
import app.ui.ChildAlbumsFragment;
import app.ui.ConstraintMaker;
import app.ui.DispatchTask;
import app.ui.EmailSettingFragment;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.ui3.Localizer;
import app.util.MathUtils;

public final class VipBuyActions implements kotlin.jvm.functions.Function1 {

    public final int index;
    public final VipBuyFragment fragment;

    public VipBuyActions(VipBuyFragment vipBuyFragment, int i) {
        this.index = i;
        this.fragment = vipBuyFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        VipBuyFragment vipBuyFragment = this.fragment;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0: {
                View view = (View) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                // The close tap logs at level 3 and posts TRUE under VIP_BUY_FRAGMENT_RESULT_KEY
                // for any listener on that key, then dismisses the screen.
                AppLogger.named("VIPBuyFragment").get().log(3, "close button touched");
                Boolean bool = Boolean.TRUE;
                androidx.fragment.app.FragmentKt.setFragmentResult(vipBuyFragment, "VIP_BUY_FRAGMENT_RESULT_KEY", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("VIP_BUY_FRAGMENT_RESULT_KEY", bool)));
                TransitionFragment.dismissWithResult(vipBuyFragment, null, 7);
                return unit;
            }
            case 1: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.top.equalToSuperview();
                // The view sits 17 dp below the plan section, and its trailing margin adds the
                // pixel values of 106 dp and 6 dp.
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getPlanSection()).bottom).offset(MathUtils.dpToPx(17));
                ViewConstraint trailing = constraintMaker.trailing;
                int t = MathUtils.dpToPx(106);
                trailing.setMargin(MathUtils.dpToPx(6) + t);
                constraintMaker.center.centerInSuperview();
                return unit;
            }
            case 2: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.center.centerInSuperview();
                constraintMaker.top.equalToSuperview();
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getHeaderView()).bottom).offset(MathUtils.dpToPx(25));
                constraintMaker.trailing.setMargin(MathUtils.dpToPx(16));
                return unit;
            }
            case 3: {
                View view = (View) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                // Tapping runs onAfterRefresh, which subclasses override; on the restore screen
                // this starts the sign-in check and the restore.
                vipBuyFragment.onAfterRefresh();
                return unit;
            }
            case 4: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                ViewConstraint first = constraintMaker.top;
                // featureRows must hold at least one row, since get(0) throws
                // IndexOutOfBoundsException on an empty list. The view goes 4 dp below the first
                // row's anchor, with its left edge aligned to that row.
                ArrayList rows = vipBuyFragment.featureRows;
                Object firstRow = rows.get(0);
                first.equalTo((ViewConstraint) com.bumptech.glide.d_2.x((View) firstRow).anchor).offset(MathUtils.dpToPx(4));
                ViewConstraint anchors = constraintMaker.left;
                Object alignedRow = rows.get(0);
                anchors.alignTo((View) alignedRow);
                constraintMaker.bottom.setMargin(MathUtils.dpToPx(13));
                return unit;
            }
            case 5: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                // The view takes the info icon's size and keeps a 20 dp bottom margin.
                constraintMaker.size.equalToSizeOf(vipBuyFragment.getInfoIcon());
                constraintMaker.bottom.setMargin(MathUtils.dpToPx(20));
                return unit;
            }
            case 6: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.top.setMargin(MathUtils.dpToPx(325));
                constraintMaker.center.centerInSuperview();
                constraintMaker.trailing.setMargin(MathUtils.dpToPx(51));
                // A 325 dp top margin is set first, then the top is tied 18 dp below the feature
                // container.
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getFeatureContainer()).bottom).offset(MathUtils.dpToPx(18));
                return unit;
            }
            case 7: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getBuyButton()).bottom).offset(MathUtils.dpToPx(29));
                // The width is the root view's width minus 36 dp, placed 29 dp under the buy
                // button. The trailing margin of -2 does not go through dpToPx.
                constraintMaker.width.equalToView(vipBuyFragment.getRootView()).offset(-MathUtils.dpToPx(36));
                constraintMaker.center.centerInSuperview();
                constraintMaker.top.setMargin(MathUtils.dpToPx(44));
                constraintMaker.trailing.setMargin(-2);
                return unit;
            }
            case 8: {
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                // Opens the email setting screen in restore mode rather than as a landing page;
                // the landing flag is set both in the arguments bundle and on the field.
                EmailSettingFragment emailSettingFragment = new EmailSettingFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING", false);
                emailSettingFragment.setArguments(bundle);
                emailSettingFragment.isLanding = false;
                emailSettingFragment.isRestore = true;
                emailSettingFragment.membershipText = null;
                emailSettingFragment.productId = null;
                SharedPreferences prefs = AppPrefs.prefs;
                CloudUserInfo cloudUserInfo = app.prefs.AppPrefs.getCloudUserInfo();
                // The email is prefilled from the stored cloud user's membershipId, or left null
                // when no cloud user info is stored.
                emailSettingFragment.email = cloudUserInfo != null ? cloudUserInfo.membershipId : null;
                // The VipViewFactory with index 8, passed as the callback, registers a listener on
                // EMAIL_SETTING_FRAGMENT_RESULT_KEY that clears itself and refreshes plan state.
                TransitionFragment.presentFragment(vipBuyFragment, emailSettingFragment, null, null, new VipViewFactory(vipBuyFragment, 8), 30);
                return unit;
            }
            case 9: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.center.centerInSuperview();
                constraintMaker.top.equalToSuperview();
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getDetailView()).bottom).offset(MathUtils.dpToPx(13));
                constraintMaker.trailing.setMargin(MathUtils.dpToPx(16));
                return unit;
            }
            case 10: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                constraintMaker.center.centerInSuperview();
                constraintMaker.top.equalToSuperview();
                constraintMaker.top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(vipBuyFragment.getVipScroll()).bottom).offset(MathUtils.dpToPx(13));
                constraintMaker.trailing.setMargin(MathUtils.dpToPx(16));
                return unit;
            }
            case 11: {
                String str = (String) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                // The ObjectRef is shared with ChildAlbumsFragment, so the product stored here is
                // read later through its element.
                kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
                FragmentActivity activity = vipBuyFragment.getActivity();
                // A detached fragment has no activity, so the purchase ends without a message.
                if (activity == null) {
                    VipBuyFragment.finishPurchase$default(vipBuyFragment, false, null, 4);
                } else {
                    MembershipProduct membershipProduct = vipBuyFragment.pendingProduct;
                    if (membershipProduct == null) {
                        VipBuyFragment.finishPurchase$default(vipBuyFragment, false, Localizer.localize("Cancelled"), 4);
                    } else {
                        objectRef.element = membershipProduct;
                        // A purchase dialog is shown only when none is set, so an existing dialog
                        // is reused.
                        if (vipBuyFragment.progressDialog == null) {
                            vipBuyFragment.showPurchaseDialog(membershipProduct, null);
                        }
                        // The purchase goes ahead when a string arrived, or when the product is
                        // not a private-cloud product and the screen is closeable; otherwise it
                        // ends with "Not logged in". On the restore screen isCloseable is false,
                        // so a null string there always ends with "Not logged in".
                        if (str != null || (!((MembershipProduct) objectRef.element).isPrivateCloud() && vipBuyFragment.isCloseable())) {
                            ChildAlbumsFragment backgroundTask = new ChildAlbumsFragment(activity, str, objectRef, vipBuyFragment);
                            // ChildAlbumsFragment gets the same four arguments, in the same order,
                            // as AliPayPurchaseHandler's constructor.
                            BillingManager.INSTANCE.initialize(new DispatchTask(28, backgroundTask));
                        } else {
                            VipBuyFragment.finishPurchase$default(vipBuyFragment, false, Localizer.localize("Not logged in"), 4);
                        }
                    }
                }
                return unit;
            }
            default: {
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int mode = VipBuyFragment.DEFAULT_MODE;
                // Clearing progressDialog lets the next purchase show a new dialog, because index
                // 11 only creates one when the field is null.
                vipBuyFragment.progressDialog = null;
                return unit;
            }
        }
    }
}
