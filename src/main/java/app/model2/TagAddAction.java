/*
 * Handles an alert button for one tag name, with one action per constructor. The (String,
 * fragment) constructor sets kind 0, which logs the "add_tag_pro" event and presents a membership
 * screen that carries the tag name. The (fragment, String) constructor sets kind 1, which removes
 * that tag from the fragment. The button config passed in is only null-checked.
 */
package app.model2;

import alert2.ButtonConfig;

import app.billing.BillingManager;

import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;
import app.jobs.VipBuyFragment;

import app.ui.TransitionFragment;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

public final class TagAddAction implements Function1 {
    public final int kind;
    public final String tagName;
    public final AddTagViewController fragment;

    public TagAddAction(String str, AddTagViewController addTagViewController) {
        this.kind = 0;
        this.tagName = str;
        this.fragment = addTagViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String str = tagName;
        AddTagViewController fragment = this.fragment;
        ButtonConfig buttonConfig = (ButtonConfig) obj;
        switch (kind) {
            case 0:
                int i2 = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                Logger2 logger = Analytics.logger;
                CommonUtilKt.logAnalyticsEvent("add_tag_pro", null);
                // The store name picks the screen: a RestorePurchasesFragment for one specific
                // store and an AndroidMembershipFragment for every other store. Both are
                // VipBuyFragment, so the setup below applies to either.
                VipBuyFragment androidMembershipFragment = "AliWei".equals(BillingManager.STORE_NAME) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
                // The tag name travels with the screen as its dismiss argument, and the screen
                // opens with its navigation bar hidden.
                androidMembershipFragment.setAdditionalDismissArg(str);
                androidMembershipFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(fragment, androidMembershipFragment, null, null, null, 62);
                break;
            default:
                int i3 = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                fragment.removeTag(str);
                break;
        }
        return unit;
    }

    public TagAddAction(AddTagViewController addTagViewController, String str) {
        this.kind = 1;
        this.fragment = addTagViewController;
        this.tagName = str;
    }
}
