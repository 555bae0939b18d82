/*
 * Button and load callbacks of the reward ad alert, chosen by variant. A watch-ad tap (1) checks
 * the network and either schedules the network error or loads the Reward placement, with variant 3
 * for failure and 4 for success. Variant 4 shows the rewarded ad, variant 2 opens the membership
 * purchase screen, and variants 0 and 5 report to the alert's listener. Variant 0 also sets busy,
 * after which later load results and the delayed network error leave the alert untouched.
 */
package app.ads;

import app.ui.CallbackAdapter;
import app.ui.TransitionFragment;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import app.billing.BillingManager;
import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;
import app.ui2.ToolbarFragment;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.Unit;

import logging.EventLogger;

import kotlin.jvm.functions.Function1;

import app.dispatch.TokenStore;

import app.photo.util.AppFlags;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class RewardAdAlertCallback implements Function1 {

    public final int variant;
    public final RewardAdAlert rewardAlert;

    public RewardAdAlertCallback(RewardAdAlert rewardAlert, int variant) {
        this.variant = variant;
        this.rewardAlert = rewardAlert;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        RewardAdAlert rewardAlert = this.rewardAlert;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                rewardAlert.setLoading(false);
                AdCompleteListener listener = rewardAlert.getListener();
                if (listener != null) {
                    listener.onComplete(rewardAlert.title2, AppFlags.isPremiumUnlocked(), false, null);
                }
                // Set after the listener call; from then on variants 3 and 4 and
                // RewardAdAlertAction variant 0 skip the alert.
                rewardAlert.busy = true;
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                rewardAlert.setTitle(Localizer.localize("AD"));
                ButtonConfig buttonConfig = rewardAlert.freeButton;
                rewardAlert.setSubtitle(Localizer.localize("Loading ..."));
                // Either way the actions are cut down to the free button while the loading
                // indicator shows.
                if (!CommonUtilKt.hasNetwork()) {
                    CommonUtilKt.logDebug("RewardAdAlertVc", "watchAdAction no network");
                    rewardAlert.showLoadingIfNeeded();
                    rewardAlert.clearActions();
                    rewardAlert.addAction(buttonConfig);
                    RewardAdAlertAction rewardAdAlertAction = new RewardAdAlertAction(rewardAlert, 0);
                    // Without network no load is tried; after 1000 ms RewardAdAlertAction variant
                    // 0 swaps in the error state.
                    app.ui3.KitAliasesKt.launchDelayedBlock(CoroutineScopeKt.MainScope(), 1000L, rewardAdAlertAction);
                } else {
                    EventLogger sink = Analytics.eventSink;
                    StringUtils.logEvent("placement", "nearby_drop", "admob_reward_load");
                    // The alert is made non-cancelable while the ad loads.
                    rewardAlert.cancelable = false;
                    rewardAlert.showLoadingIfNeeded();
                    rewardAlert.clearActions();
                    rewardAlert.addAction(buttonConfig);
                    PromptMode[] modes = AdManager.interstitialModes;
                    // loadPlacement skips the premium and policy checks, so this loads whenever a
                    // Reward slot and loader exist; otherwise variant 3 gets the error string at
                    // once.
                    AdManager.loadPlacement(AdPlacement.Reward, new RewardAdAlertCallback(rewardAlert, 3), new RewardAdAlertCallback(rewardAlert, 4));
                }
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                AlertViewController alertViewController = rewardAlert;
                alertViewController.setTitle(Localizer.localize("Membership"));
                alertViewController.setSubtitle(Localizer.localize("Purchasing ..."));
                alertViewController.clearActions();
                // A store named AliWei gets the restore-purchases screen, any other store the
                // membership screen; both start with the nav bar hidden.
                ToolbarFragment androidMembershipFragment = "AliWei".equals(BillingManager.STORE_NAME) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
                androidMembershipFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(alertViewController, androidMembershipFragment, null, null, null, 62);
                // The purchase outcome comes back as a fragment result under this key and goes to
                // CallbackAdapter variant 2.
                androidx.fragment.app.FragmentKt.setFragmentResultListener(alertViewController, "VIP_BUY_FRAGMENT_RESULT_KEY", (kotlin.jvm.functions.Function2) new CallbackAdapter(2, alertViewController));
                return unit;
            case 3:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "errorString");
                t_2.z(6, "RewardAdAlertVc", "onRewardedAdFailedToLoad, error = ".concat(str));
                EventLogger sink2 = Analytics.eventSink;
                // The error is sent to analytics under placement normal_reward before the busy
                // check, so it is logged even for a finished alert.
                CommonUtilKt.logAnalyticsEvent("admob_reward_failed_load", MapsKt.mapOf(new Pair("placement", "normal_reward"), new Pair("error", str)));
                if (!rewardAlert.busy) {
                    rewardAlert.setTitle(Localizer.localize("Failed to load ad"));
                    rewardAlert.setSubtitle(rewardAlert.message);
                    rewardAlert.setLoading(false);
                    rewardAlert.clearActions();
                    // OK reports through RewardAdFailureAction variant 0, which passes true and
                    // this error text.
                    RewardAdFailureAction rewardAdFailureAction = new RewardAdFailureAction(rewardAlert, str, 0);
                    rewardAlert.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, rewardAdFailureAction));
                }
                return unit;
            case 4:
                LoadedAd loadedAd = (LoadedAd) obj;
                Intrinsics.checkNotNullParameter(loadedAd, "pvAd");
                // A loaded ad is dropped unshown when the alert is already finished or has no
                // activity to show over.
                if (rewardAlert.busy) {
                    t_2.z(3, "RewardAdAlertVc", "onRewardedAdLoaded, alert closed");
                } else if (rewardAlert.getActivity() == null) {
                    t_2.z(3, "RewardAdAlertVc", "onRewardedAdLoaded, activity is null");
                } else {
                    // The ad must be an AdmobRewardedInterstitialHolder; its show callback is
                    // built from TokenStore variant 14.
                    rewardAlert.setLoading(false);
                    ((AdmobRewardedInterstitialHolder) loadedAd).showRewardedInterstitialAd(app.ads.AdCallback.of(new TokenStore(14, rewardAlert)));
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                AdCompleteListener listener2 = rewardAlert.getListener();
                if (listener2 != null) {
                    // Reached from the OK button of the network error; reports with that message
                    // as the Error.
                    listener2.onComplete(rewardAlert.title2, AppFlags.isPremiumUnlocked(), false, new Error(Localizer.localize("Network not available")));
                }
                return unit;
        }
    }
}
