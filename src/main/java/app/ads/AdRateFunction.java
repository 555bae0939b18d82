/*
 * A one-argument callback serving StarRatingView. Kinds 0 to 4 add one star's placement to a
 * ConstraintSet, and any higher kind handles the submit button. StarRatingView builds kinds 0 to 4
 * from each star's array index, so kind n places star n+1. The submit path logs the chosen rating
 * and records the rating time in AppPrefs. It then opens the store page from the app store
 * configuration through the current MainActivity, catching and logging any failure.
 */
package app.ads;

import alert2.ButtonConfig;
import androidx.constraintlayout.widget.ConstraintSet;
import logging.AppLogger;
import app.prefs.AppPrefs;
import app.ui.MainActivity;
import app.ui3.Analytics;
import app.util.MathUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.util.Date;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdRateFunction implements Function1 {
    public final int kind;

    public AdRateFunction(StarRatingView starRatingView, int kind) {
        this.kind = kind;
        this.view = starRatingView;
    }

    public final StarRatingView view;

    @Override
    public final Object invoke(Object obj) {
        final StarRatingView starView = this.view;
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Every star gets the same two calls with 30 dp. The first star is anchored with 0
            // values and references no other star.
            case 0: {
                ConstraintSet cs = (ConstraintSet) obj;
                Intrinsics.checkNotNullParameter(cs, "cs");
                ImageView star = starView.star1;
                com.bumptech.glide.d_2.C(cs, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.B(cs, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.m(cs, star, 0);
                com.bumptech.glide.d_2.o(cs, star, 0);
                com.bumptech.glide.d_2.j(star, cs);
                return unit;
            }
            case 1: {
                ConstraintSet cs2 = (ConstraintSet) obj;
                Intrinsics.checkNotNullParameter(cs2, "cs");
                ImageView star = starView.star2;
                com.bumptech.glide.d_2.C(cs2, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.B(cs2, star, MathUtils.dp(30));
                // Stars two to five also pass the previous star with a 16 dp value, so each star's
                // placement is tied to its predecessor in array order.
                com.bumptech.glide.d_2.l(cs2, star, starView.star1, MathUtils.dp(16));
                com.bumptech.glide.d_2.o(cs2, star, 0);
                com.bumptech.glide.d_2.j(star, cs2);
                return unit;
            }
            case 2: {
                ConstraintSet cs2 = (ConstraintSet) obj;
                Intrinsics.checkNotNullParameter(cs2, "cs");
                ImageView star = starView.star3;
                com.bumptech.glide.d_2.C(cs2, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.B(cs2, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.l(cs2, star, starView.star2, MathUtils.dp(16));
                com.bumptech.glide.d_2.o(cs2, star, 0);
                com.bumptech.glide.d_2.j(star, cs2);
                return unit;
            }
            case 3: {
                ConstraintSet cs3 = (ConstraintSet) obj;
                Intrinsics.checkNotNullParameter(cs3, "cs");
                ImageView star = starView.star4;
                com.bumptech.glide.d_2.C(cs3, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.B(cs3, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.l(cs3, star, starView.star3, MathUtils.dp(16));
                com.bumptech.glide.d_2.o(cs3, star, 0);
                com.bumptech.glide.d_2.j(star, cs3);
                return unit;
            }
            case 4: {
                ConstraintSet cs4 = (ConstraintSet) obj;
                Intrinsics.checkNotNullParameter(cs4, "cs");
                ImageView star = starView.star5;
                com.bumptech.glide.d_2.C(cs4, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.B(cs4, star, MathUtils.dp(30));
                com.bumptech.glide.d_2.l(cs4, star, starView.star4, MathUtils.dp(16));
                // Only the last star gets this extra call, here with 0 dp.
                com.bumptech.glide.d_2.k(cs4, star, MathUtils.dp(0));
                com.bumptech.glide.d_2.o(cs4, star, 0);
                com.bumptech.glide.d_2.j(star, cs4);
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                AppLogger.forTag("PVRateInterstitialAd").get().log(3, "submit touched");
                // The rating is logged as text here but as an Integer in the success and error
                // events.
                int stars = starView.getStars();
                String starsText = String.valueOf(stars);
                Analytics.logEvent("settings_rate_submit",
                        MapsKt.mapOf(new Pair("stars", starsText), new Pair("flavor", "tencent")));
                long time = new Date().getTime();
                // The time is saved before the store is opened, so it is recorded even if opening
                // fails.
                AppPrefs.prefs.edit().putLong("rate_time", time).apply();
                Map map = com.bumptech.glide.AppContext.appStores();
                // Store entry of this flavor, falling back to Google Play.
                Map storeConfig = (Map) map.get("tencent");
                if (storeConfig == null) {
                    storeConfig = (Map) map.get("googlePlay");
                }
                // Throws NullPointerException when neither store entry exists, or when the entry
                // lacks url or packageName. Such a throw happens before the try block and is not
                // caught.
                Intrinsics.checkNotNull(storeConfig);
                Object urlValue = storeConfig.get("url");
                Intrinsics.checkNotNull(urlValue);
                String url = (String) urlValue;
                Object packageValue = storeConfig.get("packageName");
                Intrinsics.checkNotNull(packageValue);
                String packageName = (String) packageValue;
                Uri uri = Uri.parse(url);
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                // Restricting the intent to the store package makes startActivity throw
                // ActivityNotFoundException when that package is not installed; the catch below
                // handles this.
                intent.setPackage(packageName);
                try {
                    Reference activityRef = MainActivity.current;
                    // With no current activity, or one already collected, nothing is opened, but
                    // the success event is still logged.
                    if (activityRef != null) {
                        Context context = (MainActivity) activityRef.get();
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                    MainActivity.ignorePause = true;
                    Analytics.logEvent("settings_rate_success",
                            MapsKt.mapOf(new Pair("stars", Integer.valueOf(stars)), new Pair("flavor", "tencent")));
                } catch (Exception exception) {
                    String exceptionMessage = exception.getMessage();
                    // A missing message is recorded as the text null so the event always has an
                    // error value.
                    if (exceptionMessage == null) {
                        exceptionMessage = "null";
                    }
                    Analytics.logEvent("settings_rate_error",
                            MapsKt.mapOf(new Pair("stars", Integer.valueOf(stars)), new Pair("error", exceptionMessage),
                                    new Pair("flavor", "tencent")));
                    com.google.android.gms.internal.measurement.t_2.z(6, "PVRateInterstitialAd",
                            "interstitial rate us failed to start activity, packageName = " + packageName + ", e = "
                                    + exceptionMessage);
                }
                return unit;
            }
        }
    }
}
