/*
 * Handles callbacks for the settings screen, and kind chooses the action. Kind 0 launches a
 * ContentInsetUpdater in a new SelectionScope. Kinds 1 and 2 are constraint blocks that pin a view
 * to the safe area or to its parent. The remaining kinds log an analytics event and present the
 * VIP purchase fragment without its nav bar, and the default branch also registers for the
 * purchase result.
 */
package app.settings;

import alert2.ButtonConfig;

import androidx.fragment.app.FragmentKt;

import app.factory.FragmentFactory;
import app.jobs.VipBuyFragment;
import app.ui.CallbackAdapter;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.ui3.ViewStyleBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VipPurchaseHandler implements Function1 {
    public final int kind;
    public final SettingsViewController fragment;

    public VipPurchaseHandler(SettingsViewController fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        var unit = Unit.INSTANCE;
        var fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                var it = (ViewStyleBinding) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                // A fresh SelectionScope is made for each call, so each invocation launches its
                // own updater.
                SelectionScope.launchInScope(new SelectionScope(), new ContentInsetUpdater(fragment, null, 0));
                return unit;
            }
            case 1: {
                var maker = (ConstraintMaker) arg;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Top, start and end connect to sides of the content view's safe-area layout
                // guide, which is looked up again for each side.
                maker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getContentView2().getSafeAreaLayoutGuide()).b);
                maker.start.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getContentView2().getSafeAreaLayoutGuide()).e);
                maker.end.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getContentView2().getSafeAreaLayoutGuide()).f);
                maker.center.setMargin(-2);
                return unit;
            }
            case 2: {
                var maker2 = (ConstraintMaker) arg;
                Intrinsics.checkNotNullParameter(maker2, "maker");
                var center = maker2.height; // the banner's height: its ad's, or -2 (wrap)
                maker2.start.connectSideToParent();
                maker2.end.connectSideToParent();
                maker2.top.connectSideToParent();
                maker2.bottom.connectSideToParent();
                float contentInsetTop = fragment.contentInsetTop;
                // This is an exact float comparison: an inset of 0 gives -2 (wrap), while an inset
                // of 44.0 fixes the height at 44.0.
                if (contentInsetTop == 0.0F) {
                    center.setMargin(-2);
                } else {
                    center.setMargin(contentInsetTop);
                }
                return unit;
            }
            case 3: {
                // Kinds 3 and 4 are identical and log the same download event; kind 5 differs only
                // in logging the upload event.
                Intrinsics.checkNotNullParameter((ButtonConfig) arg, "it");
                Analytics.logAnalyticsEvent("setting_down_cloud_pro_ok", null);
                var event05 = VipBuyFragment.DEFAULT_MODE;
                VipBuyFragment vc = FragmentFactory.createVipFragment();
                vc.initialNavBarVisible = false;
                // Kinds 3 to 5 pass 60 as the last argument, while the default branch passes 62.
                TransitionFragment.presentFragment(fragment, vc, null, null, null, 60);
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter((ButtonConfig) arg, "it");
                Analytics.logAnalyticsEvent("setting_down_cloud_pro_ok", null);
                var event0 = VipBuyFragment.DEFAULT_MODE;
                VipBuyFragment vc = FragmentFactory.createVipFragment();
                vc.initialNavBarVisible = false;
                TransitionFragment.presentFragment(fragment, vc, null, null, null, 60);
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter((ButtonConfig) arg, "it");
                Analytics.logAnalyticsEvent("setting_up_cloud_pro_ok", null);
                var event = VipBuyFragment.DEFAULT_MODE;
                VipBuyFragment vc = FragmentFactory.createVipFragment();
                vc.initialNavBarVisible = false;
                TransitionFragment.presentFragment(fragment, vc, null, null, null, 60);
                return unit;
            }
            // Every kind above 5, and any negative kind, lands here.
            default: {
                Intrinsics.checkNotNullParameter((ButtonConfig) arg, "it");
                Analytics.logAnalyticsEvent("auto_cloud_backup_setting_ultimate_join", null);
                var event2 = VipBuyFragment.DEFAULT_MODE;
                VipBuyFragment vc = FragmentFactory.createVipFragment();
                vc.initialNavBarVisible = false;
                TransitionFragment.presentFragment(fragment, vc, null, null, null, 62);
                // The listener is registered after the purchase fragment is presented. Under the
                // Fragment Result API, a later registration for the same key replaces this one,
                // and CallbackAdapter is called with the request key and the result bundle.
                FragmentKt.setFragmentResultListener(fragment, "VIP_BUY_FRAGMENT_RESULT_KEY", (kotlin.jvm.functions.Function2) new CallbackAdapter(8, fragment));
                return unit;
            }
        }
    }
}
