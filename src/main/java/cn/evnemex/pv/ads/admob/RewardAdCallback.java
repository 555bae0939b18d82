/*
 * Full-screen callback for a rewarded ad that forwards dismissals and show failures to an
 * AdCallback; clicks, impressions and the shown event are ignored.
 */
package cn.evnemex.pv.ads.admob;

import app.ads.AdCallback;

import adsdk.AdErrorInfo;
import adsdk.FullScreenAdCallback;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.jvm.internal.Ref.BooleanRef;

import logging.Logger2;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;

public final class RewardAdCallback extends FullScreenAdCallback {
    public final BooleanRef settings;
    public final AdCallback rewardListener;

    public RewardAdCallback(AdCallback rewardListener, BooleanRef settings) {
        this.rewardListener = rewardListener;
        this.settings = settings;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The shared flag is read at dismissal time, so the listener receives whatever value its
        // owner last set.
        boolean state = this.settings.element;
        this.rewardListener.onLoadingChanged(state);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdErrorInfo error) {
        Logger2 eventSink = Analytics.eventSink;
        String message = error.message;
        // The failure is logged as an analytics event tagged with the normal_reward placement
        // before the listener gets the same message.
        CommonUtilKt.logEvent("admob_reward_failed_show", MapsKt.mapOf(new Pair("placement", "normal_reward"), new Pair("error", message)));
        this.rewardListener.onErrorMessage(message);
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
