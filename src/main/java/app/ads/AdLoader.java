/*
 * Base class for per-placement ad loaders. It keeps at most one loaded ad and hands it to a weakly
 * held AdListener when that listener's hasAd() returns true. startLoad either delivers the stored
 * ad or, when none is stored and no load is running, asks the subclass's loadAd to fetch one. It
 * passes a DispatchLambda for failure and a GenericFunction that calls onLoadSuccess. Retries and
 * reloads are scheduled through Scheduler with a DelayedLoad that calls startLoad again, so the
 * cycle repeats until premium is unlocked. isLoading prevents overlapping loads, and both result
 * handlers clear it.
 */
package app.ads;

import android.annotation.SuppressLint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import alert2.DispatchLambda;
import app.async.Scheduler;
import app.photo.util.AppFlags;
import app.util.StringUtils;
import app.ui3.Analytics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdLoader {

    public static final String TAG = "PVAdLoader";
    public static final AdLoaderCompanion Companion = new AdLoaderCompanion();
    private final AdPlacement placement;
    private String unitId;
    private WeakReference<AdListener> adListenerWeakReference;
    private boolean isLoading;
    private LoadedAd ad;

    public final LoadedAd getAd() {
        return this.ad;
    }

    public final void setAd(LoadedAd ad) {
        this.ad = ad;
    }

    public final void setAdListener(AdListener listener) {
        // The listener is held weakly so the loader does not keep the host alive. Passing null
        // removes the listener, after which loaded ads stay stored.
        this.adListenerWeakReference = listener == null ? null : new WeakReference<AdListener>(listener);
    }

    public AdLoader(AdPlacement type) {
        super();
        this.placement = type;
    }

    @SuppressLint({"DefaultLocale"})
    public final void startLoad(String unitId, int i, Function1 onError, Function0 onConsumed) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onConsumed, "onConsumed");
        if (AppFlags.isPremiumUnlocked()) {
            return;
        }
        this.unitId = unitId;
        String placementName = this.placement.name();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase = placementName.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // The lower-cased placement name, used to build the analytics event names.
        final String key = lowerCase;
        if (this.ad != null) {
            Reference adListenerWeakReference = this.adListenerWeakReference;
            AdListener adListener = null;
            if (adListenerWeakReference != null) {
                adListener = (AdListener) adListenerWeakReference.get();
            }
            // With no live listener, the stored ad is kept and nothing is scheduled.
            if (adListener != null) {
                if (!adListener.hasAd()) {
                    // The listener cannot take the ad yet; try again in 20 seconds.
                    final long l2 = (long) 20 * 1000L;
                    Scheduler.runAfter(l2, new DelayedLoad(this, unitId, i, onError, onConsumed, 1));
                } else {
                    Analytics.logEvent(com.google.android.gms.internal.measurement.t_2.k("ad_", key, "_consume"),
                            MapsKt.mapOf(new Pair("unitId", unitId)));
                    if (!AppFlags.isPremiumUnlocked()) {
                        LoadedAd ad = this.ad;
                        Intrinsics.checkNotNull(ad);
                        adListener.onAdLoaded(ad);
                        onConsumed.invoke();
                        this.ad = null;
                        // Example: i = 30 schedules the next startLoad after 30 000 ms. The slot
                        // was emptied above, so that call starts a fresh load.
                        if (i != 0) {
                            long l = (long) i * 1000L;
                            Scheduler.runAfter(l, new DelayedLoad(this, unitId, i, onError, onConsumed, 0));
                        }
                    }
                }
            }
        } else if (!this.isLoading) {
            // Reached only when no ad is stored. While a load is in flight, further calls do
            // nothing, so a second load never starts.
            Analytics.logEvent(com.google.android.gms.internal.measurement.t_2.k("ad_", key, "_load"),
                    MapsKt.mapOf(new Pair("unitId", unitId)));
            this.isLoading = true;
            this.loadAd(unitId, new DispatchLambda(
                    key,
                    unitId,
                    this,
                    onError,
                    1
            ), new GenericFunction(
                    key,
                    unitId,
                    this,
                    onConsumed,
                    i,
                    onError
            ));
        }
    }

    public abstract void loadAd(String s, Function1 function1, Function1 function12);

    public static final void onLoadFailed(String key, String unitId, AdLoader self, Function1 onError, String errorString) {
        Intrinsics.checkNotNullParameter(errorString, "errorString");
        StringUtils.logEvent("unitId", unitId, com.google.android.gms.internal.measurement.t_2.k("ad_", key, "_fail"));
        // Clearing the flag lets the next startLoad try again; this handler schedules no retry
        // itself.
        self.isLoading = false;
        onError.invoke(errorString);
    }

    public static final void onLoadSuccess(String key, String unitId, AdLoader self, Function0 onConsumed, int i, Function1 onError, LoadedAd loadedAd2) {
        Intrinsics.checkNotNullParameter(loadedAd2, "ad");
        StringUtils.logEvent("unitId", unitId, com.google.android.gms.internal.measurement.t_2.k("ad_", key, "_success"));
        self.ad = loadedAd2;
        self.isLoading = false;
        Reference adListenerWeakReference = self.adListenerWeakReference;
        AdListener adListener = null;
        if (adListenerWeakReference != null) {
            adListener = (AdListener) adListenerWeakReference.get();
        }
        // With no live listener, the new ad simply stays stored for the next startLoad.
        if (adListener != null) {
            if (!adListener.hasAd()) {
                // When the listener is not ready, the ad stays stored and startLoad runs again
                // after i seconds, unlike the fixed 20 seconds used in startLoad. With i = 0 the
                // retry is scheduled with no delay.
                final long l2 = (long) i * 1000L;
                Scheduler.runAfter(l2, new DelayedLoad(self, unitId, i, onError, onConsumed, 3));
            } else {
                StringUtils.logEvent("unitId", unitId, com.google.android.gms.internal.measurement.t_2.k("ad_", key, "_consume"));
                // The slot is emptied before the premium check, so for a premium user the fresh ad
                // is dropped without being delivered.
                self.ad = null;
                if (!AppFlags.isPremiumUnlocked()) {
                    adListener.onAdLoaded(loadedAd2);
                    onConsumed.invoke();
                    if (i != 0) {
                        long l = (long) i * 1000L;
                        Scheduler.runAfter(l, new DelayedLoad(self, unitId, i, onError, onConsumed, 2));
                    }
                }
            }
        }
    }
}
