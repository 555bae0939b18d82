/*
 * Supplies AdMob-backed ad loaders behind the AdSdk interface for five placements: a folder native
 * slot, a result native slot, a banner, an interstitial and a rewarded ad. Callers reach one
 * lazily created shared instance through getInstance, call initSdk once the welcome and consent
 * preferences are set, then ask getAdLoader for a placement and call loadAd with a unit id, an
 * error callback that receives the failure message, and a completion that receives a holder
 * wrapping the loaded ad. Every loader adds an npa=1 extra to its request unless the ad consent
 * preference is true. Every loader logs load, success and failure events keyed by unit id, and the
 * banner, interstitial and native loaders also log clicks and similar events. The banner,
 * interstitial and native loaders keep per-instance state that decides whether a new call starts a
 * request; the reward loader keeps none.
 */
package cn.evnemex.pv.ads.admob;

import app.ads.AdFormat;
import app.ads.AdLoader;
import app.ads.AdPlacement;
import app.ads.AdSdk;
import app.ads.AdVendor;
import app.prefs.AppPrefs;
import app.ui.ActionCallback;
import app.ui.MainActivity;
import app.ui3.Analytics;
import app.ui3.ViewExtensions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import cn.evnemex.pv.PVApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AdsSwitches;
import com.google.android.gms.internal.ads.InterstitialAdImpl;
import com.google.android.gms.internal.ads.NativeVideoOptions;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;

import request.RequestBuilderBase;

import adclient.ClientState;
import adclient.FlagRegistry;
import adclient.FullScreenCallbackAdapter;
import adclient.InterstitialService;
import adclient.LoaderService;
import adclient.RequestParcels;
import adclient.RequestSnapshot;
import adclient.RequestState;
import adclient.VideoSettingsParcel;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import adutil.AdExecutors;
import adlog.AdLog;
import adutil.AdUtils;

import logging.Logger2;

import events.Logger3;

import app.util.StringUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.Lazy;
import kotlin.Pair;

import adkit.AdEvents;
import adkit.BannerSize;
import adkit.BannerView;
import adkit.BaseBannerView;
import adsdk.FullScreenAdCallback;
import adkit.LoadFailure;
import adkit.LoadRequest;
import adkit.NativeLoader;
import adkit.NativeLoaderBuilder;
import adkit.PersonalizationState;
import adkit.RequestBuilder;
import adkit.RequestSettings;
import adsdk.AdErrorInfo;
import adkit.VideoSettings;

import fullscreen.InterstitialHandle;
import fullscreen.LoadCallback;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import rewarded.RewardedHandle;

import tasks.IndexedRunnable;



/**
 * Holds one loader per placement for the life of the instance, so getAdLoader always hands back
 * the same object and its in-flight state.
 */
public final class PVAdSdkAdmob extends AdSdk {
    public static final Companion Companion;
    public static final String TAG = "PVAdSdkAdmob";
    /**
     * Lazily builds the shared instance on first getValue; Companion.getShared casts its value to
     * this class.
     */
    private static final Lazy sharedDelegate;
    /**
     * Set only after both consent checks in initSdk pass, so a call made before consent leaves it
     * false and a later call can still initialise.
     */
    private boolean inited;
    /**
     * Folder and Result get separate native loaders so each placement tracks its own pending
     * request and can load independently.
     */
    private final NativeAdLoader nativeAdFolderLoader = new NativeAdLoader(AdPlacement.Folder);
    private final NativeAdLoader nativeAdResultLoader = new NativeAdLoader(AdPlacement.Result);
    private final BannerLoader bannerLoader = new BannerLoader(AdPlacement.Banner);
    private final InterstitialLoader interstitialLoader = new InterstitialLoader(AdPlacement.Interstitial);
    private final RewardLoader rewardLoader = new RewardLoader(AdPlacement.Reward);

    /**
     * Builds one banner view per successful cycle and keeps the loaded result for later callers.
     */
    public static final class BannerLoader extends AdLoader {
        public static final Companion Companion;
        public static final String TAG = "AdmobBannerLoader";
        /**
         * Non-null while a banner request is pending or after it has loaded; loadAd only builds
         * and loads a new view when this is null, and the failure handler clears it.
         */
        private BannerView bannerAdView;
        /**
         * The last successfully loaded banner, handed straight to completion on later loadAd calls
         * until a load failure clears it.
         */
        private AdmobBannerHolder pvAdmobBannerAd;

        public static final class Companion {
            private Companion() {
            }
        }

        public BannerLoader(AdPlacement placement) {
            super(placement);
        }

        public final AdmobBannerHolder getPvAdmobBannerAd() {
            return this.pvAdmobBannerAd;
        }

        /**
         * Delivers any cached banner at once, then starts a new request only when no view exists;
         * after a success the view stays set, so later calls just deliver the cached holder again.
         */
        @Override
        public void loadAd(final String unitId, Function1 onError, Function1 completion) {
            AdmobBannerHolder admobBannerHolderPvAdmobBannerAd = this.pvAdmobBannerAd;
            // The cached holder is delivered without returning, so a call with no view yet can
            // still go on to build and load a new one.
            if (admobBannerHolderPvAdmobBannerAd != null) {
                completion.invoke(admobBannerHolderPvAdmobBannerAd);
            }
            if (this.bannerAdView == null) {
                int width;
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                this.bannerAdView = new BannerView(context);
                Reference refActivityRef = MainActivity.activityRef;
                Activity mainActivity;
                // Width is the main activity's display width in dp, truncated to an int; if the
                // activity reference is missing or cleared the width stays 0.
                if (refActivityRef != null && (mainActivity = (MainActivity) refActivityRef.get()) != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    width = (int) (displayMetrics.widthPixels / displayMetrics.density);
                } else {
                    width = 0;
                }
                BaseBannerView banner = this.bannerAdView;
                BannerSize adSize;
                // A width of 0 falls back to the fixed standard banner size, and only this branch
                // leaves the adaptive flag untouched.
                if (width == 0) {
                    adSize = BannerSize.BANNER;
                } else {
                    Context context3 = com.bumptech.glide.AppContext.get();
                    BannerSize adaptiveSize = BannerSize.ADAPTIVE;
                    AdUtils sharedUtils = AdUtils.shared;
                    Context context4 = context3.getApplicationContext() != null ? context3.getApplicationContext() : context3;
                    Resources resources = context4.getResources();
                    DisplayMetrics screenMetrics;
                    int screenHeight;
                    // Screen height is the application context's display height in dp, rounded; -1
                    // marks that resources or metrics were unavailable.
                    if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                            && resources.getConfiguration() != null) {
                        screenHeight = Math.round(screenMetrics.heightPixels / screenMetrics.density);
                    } else {
                        screenHeight = -1;
                    }
                    if (screenHeight == -1) {
                        // Without a screen height the size is marked invalid, yet the adaptive
                        // flag below is still set on it.
                        adSize = BannerSize.INVALID;
                    } else {
                        // Caps the banner at 15% of the screen height and at most 90 dp; for a 891
                        // dp tall screen round(133.65)=134, so the cap is 90.
                        int maxHeight = Math.min(90, Math.round(screenHeight * 0.15f));
                        float widthValue = (float) width;
                        // Picks a height by width band, scaling a reference size for the wider
                        // bands. For 411 dp, round(411/320*50)=64; for 500 dp the height is 68;
                        // for 600 dp, round(600/468*60)=77; for 640 dp it is 81; for 700 dp,
                        // round(700/728*90)=87.
                        int bestHeight = width > 655 ? Math.round((widthValue / 728.0f) * 90.0f) : width > 632 ? 81 : width > 526 ? Math.round((widthValue / 468.0f) * 60.0f) : width > 432 ? 68 : Math.round((widthValue / 320.0f) * 50.0f);
                        int actualHeight = Math.min(bestHeight, maxHeight);
                        // The chosen height is capped by maxHeight and then raised to at least 50
                        // dp; on a 300 dp tall screen the cap is 45, min(64,45)=45, and the floor
                        // lifts it to 50.
                        adSize = new BannerSize(width, Math.max(actualHeight, 50));
                    }
                    adSize.adaptive = true;
                }
                banner.setAdSize(adSize);
                BaseBannerView banner2 = this.bannerAdView;
                banner2.setAdUnitId(unitId);
                BaseBannerView banner3 = this.bannerAdView;
                // The listener captures unitId and both callbacks, so each view reports to the
                // caller that created it.
                banner3.setAdListener(new AdEvents() {
                    @Override
                    public void onAdClicked() {
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_banner_click");
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadFailure adError) {
                        String message = adError.message;
                        onError.invoke(message);
                        // On failure the listener is swapped for an empty one before the view is
                        // destroyed, so the old callbacks cannot fire again. Clearing both the
                        // view and the cached holder lets the next loadAd build a fresh banner.
                        BaseBannerView banner4 = BannerLoader.this.bannerAdView;
                        banner4.setAdListener(new AdEvents() {
                        });
                        BaseBannerView banner5 = BannerLoader.this.bannerAdView;
                        banner5.destroy();
                        BannerLoader.this.bannerAdView = null;
                        BannerLoader.this.setPvAdmobBannerAd(null);
                        com.google.android.gms.internal.measurement.t_2.z(3, PVAdSdkAdmob.BannerLoader.TAG, StringUtils.concat("failed, unitId = ", unitId));
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_banner_failed");
                    }

                    @Override
                    public void onAdLoaded() {
                        // Checks the view before use because the failure path may already have
                        // destroyed it and set the field to null.
                        BannerView admobBannerView = BannerLoader.this.bannerAdView;
                        if (admobBannerView != null) {
                            PVAdSdkAdmob.BannerLoader bannerLoader = BannerLoader.this;
                            Function1 function1 = completion;
                            String unitId2 = unitId;
                            AdmobBannerHolder admobBannerHolder = new AdmobBannerHolder(admobBannerView, AdVendor.Admob, AdFormat.Banner);
                            // Gives the view an id before it is cached and handed to the caller.
                            ViewExtensions.ensureViewId(admobBannerView);
                            bannerLoader.setPvAdmobBannerAd(admobBannerHolder);
                            function1.invoke(admobBannerHolder);
                            Logger3 eventSink = Analytics.eventSink;
                            StringUtils.logEvent("unitId", unitId2, "admob_banner_success");
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_banner_left_app");
                    }
                });
                // Each banner view gets its own request, built after the listener is attached so
                // load callbacks reach it.
                RequestBuilderBase builder = new RequestBuilder(15);
                // Requests are marked npa=1 unless the consent-agree preference is stored as true;
                // a missing preference counts as false.
                if (!AppPrefs.prefs.getBoolean("SETTING_AD_CONSENT_AGREE", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder.addExtras(extras);
                }
                LoadRequest build = new LoadRequest(builder);
                BaseBannerView banner4 = this.bannerAdView;
                if (banner4 != null) {
                    banner4.load(build);
                }
                Logger3 eventSink = Analytics.eventSink;
                StringUtils.logEvent("unitId", unitId, "admob_banner_load");
            }
        }

        public final void setPvAdmobBannerAd(AdmobBannerHolder admobBannerHolder) {
            this.pvAdmobBannerAd = admobBannerHolder;
        }

        static {
            Companion = new Companion();
        }
    }

    /**
     * Loads one interstitial at a time, using adRequest as the marker that a load or a shown ad is
     * still in progress.
     */
    public static final class InterstitialLoader extends AdLoader {
        public static final Companion Companion;
        public static final String TAG = "AdmobInterLoader";
        /**
         * Non-null from the start of a load until the load fails, showing fails or the ad is
         * dismissed. A successful load alone does not clear it, so loadAd does nothing between
         * loading and dismissal.
         */
        LoadRequest adRequest;

        public static final class Companion {
            private Companion() {
            }
        }

        public InterstitialLoader(AdPlacement placement) {
            super(placement);
        }

        @Override
        public void loadAd(final String unitId, Function1 onError, final Function1 completion) {
            // Skips the whole call, including the load analytics event, while a previous
            // interstitial is still pending or unshown.
            if (this.adRequest == null) {
                RequestBuilderBase builder = new RequestBuilder(15);
                if (!AppPrefs.prefs.getBoolean("SETTING_AD_CONSENT_AGREE", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder.addExtras(extras);
                }
                this.adRequest = new LoadRequest(builder);
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                LoadRequest adRequest = this.adRequest;
                InterstitialHandle.load(context, unitId, adRequest, new LoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadFailure adError) {
                        com.google.android.gms.internal.measurement.t_2.z(3, PVAdSdkAdmob.InterstitialLoader.TAG, StringUtils.concat("failed, unitId = ", unitId));
                        String message = adError.message;
                        onError.invoke(message);
                        // Clearing the marker after a failed load lets the next loadAd retry.
                        InterstitialLoader.this.adRequest = null;
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_inter_failed");
                    }

                    @Override
                    public void onAdLoaded(Object loadedAd) {
                        // Forwards the untyped callback to the typed overload below.
                        onAdLoaded((InterstitialHandle) loadedAd);
                    }

                    public void onAdLoaded(InterstitialHandle interstitialAd) {
                        // The holder reaches the caller before the full-screen callback is
                        // attached below, so the callback must be in place before the caller shows
                        // the ad.
                        completion.invoke(new AdmobInterstitialHolder(interstitialAd, AdVendor.Admob));
                        Logger3 eventSink = Analytics.eventSink;
                        Analytics.logEvent("admob_inter_success", MapsKt.mapOf(new Pair("unitId", unitId)));
                        FullScreenAdCallback fullScreenContentCallback = new FullScreenAdCallback() {
                            @Override
                            public void onAdClicked() {
                                Logger3 eventSink2 = Analytics.eventSink;
                                StringUtils.logEvent("unitId", unitId, "admob_inter_click");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal ends the cycle, so the next loadAd may request a new
                                // interstitial.
                                InterstitialLoader.this.adRequest = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdErrorInfo error) {
                                com.google.android.gms.internal.measurement.t_2.z(3, PVAdSdkAdmob.InterstitialLoader.TAG, StringUtils.concat("failed, unitId = ", unitId));
                                String message = error.message;
                                onError.invoke(message);
                                // A failed show also clears the marker so the next loadAd is not
                                // blocked.
                                InterstitialLoader.this.adRequest = null;
                                Logger3 eventSink2 = Analytics.eventSink;
                                StringUtils.logEvent("unitId", unitId, "admob_inter_failed");
                            }

                            @Override
                            public void onAdImpression() {
                                Logger3 eventSink2 = Analytics.eventSink;
                                StringUtils.logEvent("unitId", unitId, "admob_inter_impression");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        };
                        // The handle is cast to the implementation type to reach its service
                        // field, where the full-screen callback is attached through an adapter;
                        // when the service is null no callback is attached.
                        InterstitialAdImpl interstitialImpl = (InterstitialAdImpl) interstitialAd;
                        try {
                            // keeps the RemoteException handler valid for the compiler
                            if (false) {
                                throw (RemoteException) null;
                            }
                            InterstitialService service = interstitialImpl.c;
                            if (service != null) {
                                service.setFullScreenCallback(new FullScreenCallbackAdapter(fullScreenContentCallback));
                            }
                        } catch (RemoteException e) {
                            // A remote failure here is logged and the ad is kept; only the
                            // lifecycle events go unreported.
                            AdLog.remoteError("#007 Could not call remote method.", e);
                        }
                    }
                });
                com.google.android.gms.internal.measurement.t_2.z(3, PVAdSdkAdmob.InterstitialLoader.TAG, "load, unitId = ".concat(unitId));
                Logger3 eventSink = Analytics.eventSink;
                StringUtils.logEvent("unitId", unitId, "admob_inter_load");
            }
        }

        static {
            Companion = new Companion();
        }
    }

    /**
     * Builds a native loader lazily, reuses it while a request is in flight, and drops it after a
     * success or a failure so the next call starts fresh.
     */
    public static final class NativeAdLoader extends AdLoader {
        public static final Companion Companion;
        public static final String TAG = "AdmobNativeLoader";
        /**
         * Null means no loader exists; it is set at the end of the build block and cleared on load
         * failure or after an ad is delivered.
         */
        private NativeLoader adLoader;

        public static final class Companion {
            private Companion() {
            }
        }

        public NativeAdLoader(AdPlacement placement) {
            super(placement);
        }

        /**
         * Static entry that forwards its arguments, in the same order the NativeAdLoadedListener
         * is built with, to handleNativeAdLoaded.
         */
        public static void deliverNativeAd(Function1 completion, NativeAdLoader nativeAdLoader, String unitId, NativeAd ad) {
            handleNativeAdLoaded(completion, nativeAdLoader, unitId, ad);
        }

        @Override
        public void loadAd(final String unitId, Function1 onError, final Function1 completion) {
            // The builder, listeners and options are set up only when no loader exists; otherwise
            // the existing loader is reused.
            if (this.adLoader == null) {
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                NativeLoaderBuilder adLoaderBuild = new NativeLoaderBuilder(context, unitId);
                LoaderService loaderAdLoaderLoader = adLoaderBuild.service;
                // This listener receives loaded native ads for this loader and unit id, and the
                // wrapper registers it with the builder's service.
                NativeAdLoadedListener listenerAdListener = new NativeAdLoadedListener(completion, this, unitId, 0);
                try {
                    // keeps the RemoteException handler valid for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    loaderAdLoaderLoader.addNativeListener(new NativeAdLoadedListenerWrapper(1, listenerAdListener));
                } catch (RemoteException e) {
                    // If registering the listener fails, the loader is still built but only the
                    // event listener below is attached.
                    AdLog.warn("Failed to add google native ad listener", e);
                }
                // Failure clears the loader so the next loadAd builds a new one; click, impression
                // and opened events call the base handler before logging.
                AdEvents adAdListener = new AdEvents() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_native_click");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadFailure error) {
                        com.google.android.gms.internal.measurement.t_2.z(3, PVAdSdkAdmob.NativeAdLoader.TAG, StringUtils.concat("failed, unitId = ", unitId));
                        String message = error.message;
                        onError.invoke(message);
                        NativeAdLoader.this.setAdLoader(null);
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_native_failed");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_native_impression");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Logger3 eventSink = Analytics.eventSink;
                        StringUtils.logEvent("unitId", unitId, "admob_native_left_app");
                    }
                };
                adLoaderBuild.withListener(adAdListener);
                NativeVideoOptions videoOptions = new NativeVideoOptions();
                // Native video ads start muted.
                videoOptions.startMuted = true;
                VideoSettings nativeAdOptions = new VideoSettings(videoOptions);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Native options are applied to the builder's service before build; a remote
                    // failure is only logged and the loader is built without them.
                    loaderAdLoaderLoader.setNativeOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoSettingsParcel(nativeAdOptions), false, 2, 0, false, 1 - 1));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to specify native ad options", e);
                }
                this.adLoader = adLoaderBuild.build();
            }
            NativeLoader adLoader = this.adLoader;
            // Stays false if the loading check throws, so a failed check still lets a new request
            // go out.
            boolean loading = false;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                loading = adLoader.service.isLoading();
            } catch (RemoteException e) {
                AdLog.warn("Failed to check if ad is loading.", e);
            }
            // Returns early while a request is still loading, so repeated calls do not queue
            // duplicate loads or log another load event.
            if (loading) {
                return;
            }
            RequestBuilderBase builder = new RequestBuilder(15);
            if (!AppPrefs.prefs.getBoolean("SETTING_AD_CONSENT_AGREE", false)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addExtras(extras);
            }
            // Each request is a snapshot of a freshly built request state carrying the consent
            // extra.
            RequestSnapshot adRequest = new RequestSnapshot((RequestState) builder.state);
            NativeLoader adLoader2 = this.adLoader;
            Context context2 = adLoader2.context;
            // Flag overrides are loaded from the loader's context before the two switches are
            // read.
            AdsFlags.loadOverrides(context2);
            // When both switches are true the load runs on the background executor; otherwise it
            // is sent to the service on the calling thread and any remote failure is logged.
            if (((Boolean) AdsSwitches.c.value()).booleanValue() && ((Boolean) FlagRegistry.shared.values.get(AdsFlags.tc)).booleanValue()) {
                AdExecutors.background.execute(new IndexedRunnable(12, adLoader2, adRequest, false));
            } else {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    adLoader2.service.load(RequestParcels.create(context2, adRequest));
                } catch (RemoteException e) {
                    AdLog.error("Failed to load ad.", e);
                }
            }
            Logger3 eventSink = Analytics.eventSink;
            StringUtils.logEvent("unitId", unitId, "admob_native_load");
        }

        /**
         * Wraps the ad in a native presenter for the caller and clears the loader, so the next
         * loadAd builds a new loader rather than reusing this one.
         */
        private static void handleNativeAdLoaded(final Function1 completion, final NativeAdLoader nativeAdLoader, final String unitId, NativeAd ad) {
            AdVendor vendor = AdVendor.Admob;
            AdFormat format = AdFormat.Native;
            completion.invoke(new AdmobNativeAdPresenter(ad, vendor, format));
            nativeAdLoader.adLoader = null;
            Logger3 eventSink = Analytics.eventSink;
            StringUtils.logEvent("unitId", unitId, "admob_native_success");
        }

        public final NativeLoader getAdLoader() {
            return this.adLoader;
        }

        public final void setAdLoader(NativeLoader nativeLoader) {
            this.adLoader = nativeLoader;
        }

        static {
            Companion = new Companion();
        }
    }

    /**
     * Keeps no state, so every call sends a new rewarded request even when one is already in
     * flight.
     */
    public static final class RewardLoader extends AdLoader {
        public static final Companion Companion;
        public static final String TAG = "AdmobRewardLoader";

        public static final class Companion {
            private Companion() {
            }
        }

        public RewardLoader(AdPlacement placement) {
            super(placement);
        }

        @Override
        public void loadAd(final String unitId, Function1 onError, Function1 completion) {
            // Builds the request with the same consent rule as the other loaders.
            RequestBuilderBase builder = new RequestBuilder(15);
            if (!AppPrefs.prefs.getBoolean("SETTING_AD_CONSENT_AGREE", false)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addExtras(extras);
            }
            LoadRequest build = new LoadRequest(builder);
            PVApplication application = PVApplication.instance;
            Context context = com.bumptech.glide.AppContext.get();
            RewardedHandle.load(context, unitId, build, new LoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadFailure adError) {
                    String text = adError.message;
                    // Failures are logged at priority 6, and the analytics event carries the fixed
                    // placement name and the error text before the caller's error callback runs.
                    com.google.android.gms.internal.measurement.t_2.z(6, PVAdSdkAdmob.RewardLoader.TAG, StringUtils.concat("onRewardedAdFailedToLoad, error = ", text));
                    Logger3 eventSink = Analytics.eventSink;
                    Analytics.logEvent("admob_reward_failed_load", MapsKt.mapOf(new Pair("placement", "normal_reward"), new Pair("error", text)));
                    Function1 function1 = onError;
                    function1.invoke(text);
                }

                @Override
                public void onAdLoaded(Object loadedAd) {
                    onAdLoaded((RewardedHandle) loadedAd);
                }

                public void onAdLoaded(RewardedHandle rewardedAd) {
                    Logger2.tag(PVAdSdkAdmob.RewardLoader.TAG).get().log(3, "onRewardedAdLoaded on main thread");
                    Logger3 eventSink = Analytics.eventSink;
                    Analytics.logEvent("admob_reward_loaded", MapsKt.mapOf(new Pair("placement", "normal_reward")));
                    // The rewarded ad is wrapped with the Admob vendor and Reward format before it
                    // is passed to completion.
                    AdmobRewardedInterstitialHolder admobRewardHolder = new AdmobRewardedInterstitialHolder(rewardedAd, AdVendor.Admob, AdFormat.Reward);
                    completion.invoke(admobRewardHolder);
                    StringUtils.logEvent("unitId", unitId, "admob_reward_success");
                }
            });
            com.google.android.gms.internal.measurement.t_2.z(3, PVAdSdkAdmob.RewardLoader.TAG, "load, unitId = ".concat(unitId));
            Logger3 eventSink = Analytics.eventSink;
            StringUtils.logEvent("unitId", unitId, "admob_reward_load");
        }

        static {
            Companion = new Companion();
        }
    }

    /**
     * Static-style access to the shared instance; getInstance returns the same object as
     * getShared, typed as AdSdk.
     */
    public static final class Companion {
        private Companion() {
        }

        public final AdSdk getInstance() {
            return getShared();
        }

        public final PVAdSdkAdmob getShared() {
            // The first call triggers creation through the lazy delegate and later calls return
            // that same instance.
            return (PVAdSdkAdmob) PVAdSdkAdmob.sharedDelegate.getValue();
        }
    }

    static {
        // Companion must exist before the lazy delegate is built, since both are used by the
        // static accessors.
        Companion = new Companion();
        ActionCallback provider = new ActionCallback(11);
        sharedDelegate = kotlin.LazyKt.lazy(provider);
    }

    /**
     * Both this method and newSharedInstance return a new, separate instance on every call, not
     * the lazy shared one.
     */
    public static PVAdSdkAdmob createInstance() {
        return createSharedInstance();
    }

    public static PVAdSdkAdmob newSharedInstance() {
        return createSharedInstance();
    }

    /**
     * Passes the initialization status to the adapter walk below.
     */
    public static void handleInitStatus(InitializationStatus status) {
        logAdapterStatusDetails(status);
    }

    public static final AdSdk getInstance() {
        return Companion.getInstance();
    }

    // Reads the state and description of every adapter; nothing is reported.
    private static final void logAdapterStatusDetails(InitializationStatus status) {
        Map map = status.getAdapterStatusMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            AdapterStatus value = (AdapterStatus) entry.getValue();
            value.getInitializationState();
            value.getDescription();
        }
    }

    private static final PVAdSdkAdmob createSharedInstance() {
        return new PVAdSdkAdmob();
    }

    /**
     * Folder and Result return their native loader only when the format is Native; Banner,
     * Interstitial and Reward ignore the format. Any other placement, or a non-native format for
     * Folder or Result, yields null.
     */
    @Override
    public AdLoader getAdLoader(AdPlacement placement, AdFormat type) {
        if (placement == AdPlacement.Folder) {
            if (type != AdFormat.Native) {
            } else {
                return this.nativeAdFolderLoader;
            }
        } else if (placement == AdPlacement.Result) {
            if (type != AdFormat.Native) {
            } else {
                return this.nativeAdResultLoader;
            }
        } else if (placement == AdPlacement.Banner) {
            return this.bannerLoader;
        } else {
            if (placement == AdPlacement.Interstitial) {
                return this.interstitialLoader;
            } else {
                if (placement == AdPlacement.Reward) {
                    return this.rewardLoader;
                } else {
                    return null;
                }
            }
        }
        // Reached when Folder or Result was asked for a non-native format.
        return null;
    }

    /**
     * Initialises the ads SDK at most once, and only after the welcome flow and the consent step
     * are both recorded as done.
     */
    @Override
    public void initSdk() {
        if (this.inited) {
            return;
        }
        SharedPreferences preferences = AppPrefs.prefs;
        // Either check failing returns without setting inited, so initSdk can be called again
        // after consent and will then proceed.
        if (!AppPrefs.isLandingWelcomeDone() || !AppPrefs.prefs.getBoolean("SETTING_CONSENT_DONE", false)) {
            return;
        }
        // Marked before the work below, so a second call cannot initialise twice.
        this.inited = true;
        List mutableList = new ArrayList();
        PersonalizationState TAG_NO_FILTER = PersonalizationState.DEFAULT;
        // The four listed id strings become the device list in the request settings, with the
        // default personalization state.
        List listH = CollectionsKt.listOf(new String[]{"580A395CC6616A18B02B44E4FBA5680F", "D987ABFC3B609F21F0A43998805249CC", "D03035720BA003B511EE3D7B88C176E4", "DA9D822078684D8B9478672D692C8F3A"});
        mutableList.clear();
        mutableList.addAll(listH);
        RequestSettings requestConfigurationH = new RequestSettings(mutableList, TAG_NO_FILTER);
        // Applies the test-device request settings to the shared client state.
        ClientState clientState = ClientState.getInstance();
        // The settings are swapped under the client state's lock so other threads never read a
        // half-set value.
        synchronized (clientState.lock) {
            clientState.requestSettings = requestConfigurationH;
        }
        PVApplication application = PVApplication.instance;
        Context context = com.bumptech.glide.AppContext.get();
        // Initialization reports its completion to AdmobInitListener, using the application
        // context.
        MobileAds.initialize(context, new AdmobInitListener());
        MobileAds.b();
    }
}
