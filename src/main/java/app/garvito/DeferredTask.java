/*
 * Runs one deferred action chosen by kind. Kind 0 shows a rewarded interstitial ad, with a
 * callback tied to the GarviToFragment in payload. Any other kind stores the StartupAction's
 * version in the app preferences under the key held in subject.
 */
package app.garvito;

import app.startup.StartupAction;

import app.prefs.AppPrefs;

import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder;

import kotlin.jvm.functions.Function0;

import rewards.RewardCallback;

import kotlin.Unit;

public final class DeferredTask implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object subject;

    public DeferredTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.subject = obj;
        this.payload = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((AdmobRewardedInterstitialHolder) this.subject).showRewardedInterstitialAd(new RewardCallback(12, (GarviToFragment) this.payload));
                break;
            default:
                // apply writes the preference asynchronously and returns at once.
                AppPrefs.prefs.edit().putInt((String) this.subject, ((StartupAction) this.payload).version).apply();
                break;
        }
        return Unit.INSTANCE;
    }
}
