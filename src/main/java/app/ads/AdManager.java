/*
 * Decides which ad, if any, each placement gets, and starts loading it through a vendor SDK found
 * at run time. The static block fills configMap with per-placement slot lists. It also sets the
 * rollout percent and the interstitial policy list, from the cloud_config JSON in preferences when
 * present and from built-in Admob slots otherwise. showPlacement takes slot 0 and gets a loader
 * from AdSdkFactory. For the interstitial placement it then consults the policy at placementIndex,
 * which may show a rate dialog, skip, or load an ad. loadPlacement is the callback path that
 * reports errors as strings instead of showing anything.
 */
package app.ads;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.gesture.LayoutConfigurator;
import app.startup.InterstitialConfig;
import app.prefs.AppPrefs;
import app.ui.ContinuationStep;
import app.ui.MultiActionTask;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.thread.UiThread;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import com.bumptech.glide.AppContext;
import com.google.android.gms.internal.measurement.t_2;
import app.photo.util.AppFlags;
import logging.Logger2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AdManager {
    /**
     * Position in interstitialModes of the next interstitial policy; it must stay below that
     * array's length, and in this class only the No branch of showPlacement advances it.
     */
    public static int placementIndex;
    /**
     * Interstitial policy cycle, defaulting to No, RateOrAd, No, Ad; replaced by the cloud
     * policies or, for a device outside the rollout, by No, RateOrAd.
     */
    public static PromptMode[] interstitialModes;
    /**
     * Placement to AdSlot array; index 0 is the slot that showPlacement and loadPlacement use.
     */
    public static final HashMap configMap;
    /**
     * Share of devices, 0 to 100, that take part in interstitial ads; with 100 every device whose
     * bucket is 0 to 99 is included.
     */
    public static int rolloutPercent;

    static {
        PromptMode noPrompt = PromptMode.No;
        PromptMode rateOrAd = PromptMode.RateOrAd;
        interstitialModes = new PromptMode[]{noPrompt, rateOrAd, noPrompt, PromptMode.Ad};
        configMap = new HashMap();
        rolloutPercent = 100;

        // Built-in slots, used only when no cloud config is stored; the folder native slot is the
        // only one with a non-zero priority, 35.
        Map mapOf = MapsKt.mapOf(
                new Pair(AdPlacement.Folder, new AdSlot[]{new AdSlot(AdVendor.Admob, AdFormat.Native, "YOUR_ADMOB_FOLDER_NATIVE_UNIT_ID", 35)}),
                new Pair(AdPlacement.Result, new AdSlot[]{new AdSlot(AdVendor.Admob, AdFormat.Native, "YOUR_ADMOB_RESULT_NATIVE_UNIT_ID", 0)}),
                new Pair(AdPlacement.Interstitial, new AdSlot[]{new AdSlot(AdVendor.Admob, AdFormat.Interstitial, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", 0)}),
                new Pair(AdPlacement.Banner, new AdSlot[]{new AdSlot(AdVendor.Admob, AdFormat.Banner, "YOUR_ADMOB_BANNER_UNIT_ID", 0)}),
                new Pair(AdPlacement.Reward, new AdSlot[]{new AdSlot(AdVendor.Admob, AdFormat.Reward, "YOUR_ADMOB_REWARD_UNIT_ID", 0)})
        );
        SharedPreferences prefs = AppPrefs.preferences;
        // The cloud config is a JSON string parsed with the shared Gson into InterstitialConfig; a
        // missing key leaves config null and the defaults apply.
        String string = prefs.getString("cloud_config", null);
        InterstitialConfig config = null;
        if (string != null) {
            Object gson = InterstitialConfig.gson.getValue();
            Intrinsics.checkNotNullExpressionValue(gson, "getValue(...)");
            config = (InterstitialConfig) ((com.google.gson.Gson) gson).fromJson(string, InterstitialConfig.class);
        }
        // With a cloud config its placements replace the defaults entirely, so a placement it
        // omits gets no slot and showPlacement does nothing for it.
        if (config != null) {
            configMap.putAll(config.placements);
            // rolloutPercent must be set before isAbTestExcluded runs on the next line, since that
            // check reads it.
            rolloutPercent = config.limit;
            if (isAbTestExcluded()) {
                interstitialModes = new PromptMode[]{noPrompt, rateOrAd};
            } else {
                interstitialModes = config.policies;
            }
        } else {
            configMap.putAll(mapOf);
        }
        // placementModes refers to the same array object as interstitialModes at this point; a
        // later reassignment of one does not update the other.
        placementModes = interstitialModes;
    }

    /** Every placement (read by other classes as a class touch). */
    public static final AdPlacement[] PLACEMENTS = AdPlacement.values();

    /** The interstitial prompt policies, under the name other screens read. */
    public static PromptMode[] placementModes;

    /** Ads (and the reward prompts that stand in for them) apply only while premium is not unlocked. */
    public static boolean isEnabled() {
        return !AppFlags.isPremiumUnlocked();
    }

    /**
     * Same result as isEnabled.
     */
    public static boolean shouldShowAds() {
        return isEnabled();
    }

    public static boolean isPromptEnabled() {
        return isEnabled();
    }

    /** The slot at this index of the placement's list (the fallback after a load error is index 1). */
    public static AdSlot slotFor(AdPlacement placement, int index) {
        return getConfig(placement, index);
    }

    /** Loads (and, where the placement shows at once, shows) the placement's ad for this listener. */
    public static void loadAd(AdPlacement placement, AdListener listener) {
        showPlacement(placement, listener);
    }

    /**
     * Goes through showPlacement like loadAd, so the premium, policy and rate-dialog rules all
     * apply.
     */
    public static void requestAd(AdPlacement placement, AdListener listener) {
        showPlacement(placement, listener);
    }

    /**
     * Also calls showPlacement, so for the interstitial it may show a rate dialog or advance
     * placementIndex rather than only load.
     */
    public static void preload(AdPlacement placement, AdListener listener) {
        showPlacement(placement, listener);
    }

    public static void show(AdPlacement placement, AdListener listener) {
        showPlacement(placement, listener);
    }

    /**
     * Returns null when the placement has no entry or the index is at or past the array length; a
     * negative index throws ArrayIndexOutOfBoundsException.
     */
    public static AdSlot getConfig(AdPlacement adPlacement, int index) {
        AdSlot[] adSlotArr = (AdSlot[]) configMap.get(adPlacement);
        if (adSlotArr == null || index >= adSlotArr.length) {
            return null;
        }
        return adSlotArr[index];
    }

    /**
     * Premium devices are never excluded; others are bucketed by the android_id hash below.
     */
    public static boolean isAbTestExcluded() {
        if (AppFlags.isPremiumUnlocked()) {
            return false;
        }
        PVApplication application = PVApplication.instance;
        Context context = AppContext.get();
        String secure = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // buckets the device by its android_id against the rollout percentage
        int iHashCode = secure.hashCode();
        // Negation folds negative hashes so % 100 gives 0 to 99; e.g. hash -1234 becomes 1234,
        // bucket 34, excluded when rolloutPercent is 30 and included when it is 100.
        // Integer.MIN_VALUE stays negative and gives -48, which counts as included.
        if (iHashCode < 0) {
            iHashCode = -iHashCode;
        }
        return iHashCode % 100 >= rolloutPercent;
    }

    public static void showPlacement(AdPlacement adPlacement, AdListener adListener) {
        WeakReference weakReference;
        Intrinsics.checkNotNullParameter(adPlacement, "placement");
        if (AppFlags.isPremiumUnlocked()) {
            return;
        }
        if (adListener != null) {
            // Only a weak reference goes to the load continuation, so a pending load does not keep
            // the listener reachable; setAdListener below still receives the listener itself.
            weakReference = new WeakReference(adListener);
        } else {
            weakReference = null;
        }
        AdSlot config = getConfig(adPlacement, 0);
        if (config != null) {
            AdSdkFactory companion = AdSdk.Companion;
            AdVendor vendor = config.vendor;
            companion.getClass();
            // createSdk returns null when the vendor's SDK cannot be loaded; then nothing loads
            // and the listener is not called here.
            AdSdk adSdkCreateSdk = AdSdkFactory.createSdk(vendor);
            AdLoader adLoader = adSdkCreateSdk != null ? adSdkCreateSdk.getAdLoader(adPlacement, config.type) : null;
            if (adListener != null && adLoader != null) {
                adLoader.setAdListener(adListener);
            }
            // Only the interstitial placement goes through the policy cycle; every other placement
            // with a loader loads directly.
            if (adPlacement == AdPlacement.Interstitial) {
                PromptMode promptMode = interstitialModes[placementIndex];
                if (promptMode == PromptMode.RateOrAd) {
                    t_2.z(3, "PVAdManager", "interstitial type is rate or ad");
                    SharedPreferences sharedPreferences = AppPrefs.preferences;
                    long rateTime = sharedPreferences.getLong("rate_time", 0L);
                    long time = new Date().getTime();
                    // Minutes since the last rate prompt; a missing timestamp reads as 0, so the
                    // count runs from the epoch and passes the six-day limit.
                    long minutesSincePrompt = (time - sharedPreferences.getLong("rate_prompt_time", 0L)) / 1000 / 60;
                    // never rated, or the last rate prompt is more than six days old
                    if (rateTime == 0 || minutesSincePrompt > 60 * 24 * 6) {
                        // With a listener a rate dialog is shown instead of an ad and nothing is
                        // loaded; without one the call only logs and returns.
                        if (adListener != null) {
                            Logger2.forTag("PVAdManager").logger().log(3, "rate was prompted 8640 minutes ago, rate now");
                            AssetMetadata chainTaskAction = new AssetMetadata(adListener, time, 0);
                            AlertViewController alertViewController = new AlertViewController();
                            alertViewController.setTitle(Localizer.localize("If you like this app, please give us 5 stars."));
                            Integer[] numArr = {Integer.valueOf(R.drawable.ic_rate_emoji_1), Integer.valueOf(R.drawable.ic_rate_emoji_2), Integer.valueOf(R.drawable.ic_rate_emoji_3), Integer.valueOf(R.drawable.ic_rate_emoji_4), Integer.valueOf(R.drawable.ic_rate_emoji_5)};
                            PVApplication application = PVApplication.instance;
                            Context context = AppContext.get();
                            // Five emoji drawables feed the star rating header; the alert's image
                            // starts as the fifth one.
                            StarRatingView downloadListener = new StarRatingView(context, new ContinuationStep(15, alertViewController, numArr));
                            ViewExtensions.ensureViewId(downloadListener);
                            alertViewController.setHeaderView(downloadListener);
                            alertViewController.setImageResId(numArr[4]);
                            alertViewController.addAction(new ButtonConfig(alert2.ButtonStyle.TopRightClose, null, new LayoutConfigurator(13), 14));
                            alertViewController.addAction(new ButtonConfig(alert2.ButtonStyle.Filled, Localizer.localize("Submit"), new AdRateFunction(downloadListener, 5), 12));
                            // The alert is wrapped as an interstitial-format ad from the PV vendor
                            // and handed, with the listener data, to a task run on the UI thread
                            // after 10 ms.
                            RateDialogAd rateDialogAd = new RateDialogAd(alertViewController, AdVendor.PV);
                            UiThread.runDelayed(10L, new MultiActionTask(14, chainTaskAction, rateDialogAd));
                            return;
                        }
                        if (rateTime == 0) {
                            t_2.z(3, "PVAdManager", "rate us has never been prompted");
                            return;
                        } else {
                            t_2.z(3, "PVAdManager", "rate was prompted 8640 minutes ago, rate but no listener");
                            return;
                        }
                    }
                    // Rate prompted within the last six days: devices outside the rollout skip the
                    // interstitial, others fall through to load the ad.
                    if (isAbTestExcluded()) {
                        t_2.z(3, "PVAdManager", "rate was prompted " + minutesSincePrompt + " minutes ago, skip interstitial ad for rewarded ad");
                        return;
                    } else {
                        t_2.z(3, "PVAdManager", "rate was prompted " + minutesSincePrompt + " minutes ago, load ad now");
                    }
                } else if (promptMode == PromptMode.No) {
                    // No policy: with a listener the cycle moves on, e.g. with two modes index 0
                    // becomes 1 and 1 wraps to 0; without one the index stays put. Neither case
                    // loads an ad.
                    if (adListener != null) {
                        t_2.z(3, "PVAdManager", "interstitial type is no, increase index");
                        placementIndex = (placementIndex + 1) % interstitialModes.length;
                        return;
                    } else {
                        t_2.z(3, "PVAdManager", "interstitial type is no, no listener");
                        return;
                    }
                } else if (isAbTestExcluded()) {
                    t_2.z(3, "PVAdManager", "interstitial type is ad, skip interstitial ad for rewarded ad");
                    return;
                } else {
                    t_2.z(3, "PVAdManager", "interstitial type is ad");
                }
            }
            if (adLoader != null) {
                // Loads with the slot's label and priority; the continuation gets the placement
                // and the weak listener reference, and AdConsumedCallback gets the placement.
                adLoader.startLoad(config.label, config.priority, new ContinuationStep(14, adPlacement, weakReference), new AdConsumedCallback(adPlacement, 0));
            }
        }
    }

    /**
     * Unlike showPlacement, skips the premium check and the interstitial policies and reports by
     * callback: onError gets a message string when there is no slot 0 or no loader; otherwise the
     * loader's loadAd calls back.
     */
    public static void loadPlacement(AdPlacement placement, Function1 onError, Function1 onLoaded) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        AdSlot config = getConfig(placement, 0);
        if (config != null) {
            AdSdkFactory companion = AdSdk.Companion;
            AdVendor vendor = config.vendor;
            companion.getClass();
            AdSdk adSdkCreateSdk = AdSdkFactory.createSdk(vendor);
            AdLoader adLoader = adSdkCreateSdk != null ? adSdkCreateSdk.getAdLoader(placement, config.type) : null;
            if (adLoader != null) {
                adLoader.loadAd(config.label, onError, onLoaded);
            } else {
                onError.invoke("PVAdPlacement error no adLoader");
            }
        } else {
            onError.invoke("PVAdPlacement error no config");
        }
    }
}
