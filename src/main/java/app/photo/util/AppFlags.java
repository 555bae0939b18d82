/*
 * Static helpers used across the app: membership and subscription checks that read
 * MembershipInfo.INSTANCE, CloudStatusUtility and date preferences in AppPrefs.prefs, a GPUImage
 * pipeline that blurs or pixelates a CroppedBitmap, edge-effect and tooltip shims that branch on
 * the Android SDK level, and small array, hashing and string helpers. The membership methods build
 * on each other: the plan-name aliases and isMembershipActive, isAdsDisabled and isPro each end in
 * isPremiumUnlocked or one of the four cloud plan checks, which read expiration dates again on
 * every call rather than caching a result. getActiveSubscription walks stored expiry dates through
 * getExpirationDate. The class is abstract and declares no fields, so no state is shared between
 * calls.
 */
package app.photo.util;

import app.prefs.AppPrefs;

import app.sortoptions.FileSortOrder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.EdgeEffect;

import cn.evnemex.pv.PVApplication;



import app.settings.SubAlbumDirection;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import tooltip.TooltipHandler;

import app.ui2.ResultListener;
import app.ui2.AssetGridFragment;

import app.vault2.VaultAlbum;

import app.ui3.FloatOffset;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;

import org.maplibre.android.log.Logger;

import app.album2.AlbumDetailFragment;
import app.album2.Refreshable;

import app.billing.LatestSubscribeResult;

import app.billing.MembershipInfo;
import app.billing.MembershipProduct;

import app.cloud2.CloudStatusUtility;

import app.filter.DirectionalGaussianBlur;
import app.filter.TiltShiftBlurGroup;
import filter.MosaicFilter;

import app.grid.SelectionMode;


import app.util.StringUtils;


import java.util.Collection;

import widget.EdgeEffectApi31;
import androidx.core.widget.EdgeEffectCompat;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public abstract class AppFlags {

    /**
     * Integer.MIN_VALUE serves as the "no value" marker, so a genuine MIN_VALUE cannot come back
     * as a number; every other int is boxed unchanged.
     */
    public static final Integer toIntegerOrNull(int value) {
        return value != Integer.MIN_VALUE ? value : null;
    }


    /**
     * Returns the lowercase hex SHA-1 of the UTF-8 bytes of the text, always 40 characters (20
     * digest bytes, two hex digits each), or null when com.bumptech.glide.d_2.b accepts the text
     * or any step throws.
     */
    public static String sha1Hex(String text) {
        String result = null;
        try { if (com.bumptech.glide.d_2.b(text)) {
                return result;
            }
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(text.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // %02x keeps leading zeros, so a byte of 0x0a becomes "0a" and the output length
                // stays fixed.
                sb.append(String.format("%02x", new Object[]{Byte.valueOf(digest[i])}));
            }
            result = sb.toString();
        } catch (Exception e) {
            // hashing failed, null is returned
        }
        return result;
    }

    /**
     * Renders length elements starting at offset as "[a, b, c]"; the caller must keep offset +
     * length inside the array, or the loop throws ArrayIndexOutOfBoundsException. A length of zero
     * gives "[]".
     */
    public static final String collectionToString(Object[] collection, int offset, int length, Collection this_) {
        // Capacity is only a starting guess of three characters per element plus the two brackets;
        // the builder grows if the elements print longer.
        StringBuilder sb = new StringBuilder(((length * 3) + 2));
        sb.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object obj = collection[offset + i];
            // Comparison is by identity, so an element that is the collection itself prints a
            // placeholder instead of recursing into its own toString.
            if (obj == this_) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * Turns an existing grid fragment into a single-selection cover picker and reports the choice
     * to resultListener. All fields are set before refresh so the reload already sees the picker
     * mode, plain selection style and oldest-import-first order. The listener is held only weakly,
     * so the fragment does not keep it alive. The final cast throws ClassCastException if the
     * fragment is not Refreshable.
     */
    public static void configureCoverPicker(AssetGridFragment assetGridFragment, ResultListener resultListener) {

        assetGridFragment.delegateRef = new WeakReference<>(resultListener);
        assetGridFragment.singlePickerMode = true;
        assetGridFragment.titleText.set(Localizer.localize("Choose Cover"));
        assetGridFragment.multiSelect = false;
        SelectionMode selectedMode = SelectionMode.PLAIN;
        Intrinsics.checkNotNullParameter(selectedMode, "<set-?>");
        assetGridFragment.style = selectedMode;
        assetGridFragment.sortOption = FileSortOrder.IMPORT_DATE_ASC;
        ((Refreshable) assetGridFragment).refresh();
    }

    public static AssetGridFragment createAlbumPager(VaultAlbum album) {
        // A null album throws here; a null stored direction would throw NullPointerException at
        // the enum switch below.
        Intrinsics.checkNotNullParameter(album, "album");
        SharedPreferences prefs = AppPrefs.prefs;

        SubAlbumDirection direction = AppPrefs.getChildAlbumScrollDirection();

        // Only horizontal yields AlbumDetailFragment. Vertical and any other value yield
        // AlbumDetailFragment.
        switch(direction){
            case vertical:
                return new AlbumDetailFragment(album);
            case horizontal:
                return new AlbumDetailFragment(album);
            default:
                return new AlbumDetailFragment(album);
        }

    }

    /**
     * Below API 31 (Android S) there is no stretch distance to read, so 0 is returned.
     */
    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f;
    }

    /** The membership check under the callers' names (isPremiumUnlocked). */
    public static boolean isMembershipActive() {
        return isPremiumUnlocked();
    }

    /** Ads are off for members: the membership check, unchanged. */
    public static boolean isAdsDisabled() {
        return isPremiumUnlocked();
    }

    /** In the decoy vault (PVApplication.flag) a lapsed cloud plan shows as no plan, as the other fake-mode hints are hidden. */
    public static boolean isVipExpiryHidden() {
        return PVApplication.flag;
    }

    /**
     * Same result as isPremiumUnlocked.
     */
    public static boolean isPro() {
        return isPremiumUnlocked();
    }

    /**
     * Alias that forwards to getExpirationDate.
     */
    public static Date getExpireDate(MembershipProduct product) {
        return getExpirationDate(product);
    }

    /**
     * The product's rawValue is the preference key; the result is whatever Date
     * CommonUtilKt.getDatePref stores under it, and getActiveSubscription treats null as never
     * purchased.
     */
    public static Date getExpirationDate(MembershipProduct product) {
        Intrinsics.checkNotNullParameter(product, "product");
        String rawValue = product.rawValue;
        return CommonUtilKt.getDatePref(AppPrefs.prefs, rawValue);
    }

    /**
     * Picks one subscription among six products from their stored expiry dates; returns null when
     * none of them has a date.
     */
    public static LatestSubscribeResult getActiveSubscription() {
        MembershipProduct[] values = new MembershipProduct[]{MembershipProduct.privateCloudVipProduct, MembershipProduct.privateCloudSVipProduct, MembershipProduct.privateCloudOnlyVipProduct, MembershipProduct.privateCloudOnlySVipProduct, MembershipProduct.yearlyProduct, MembershipProduct.monthlyProduct};
        LatestSubscribeResult latestSubscribeResult = null;
        for (int i = 0; i < 6; i++) {
            MembershipProduct product = values[i];
            Date datePref = getExpirationDate(product);
            if (datePref != null) {
                if (latestSubscribeResult != null) {
                    // A candidate replaces the current pick only when its date is strictly later;
                    // equal dates keep the earlier product in array order.
                    if (latestSubscribeResult.date.compareTo(datePref) >= 0) {
                        continue;
                    }
                    HashMap hashMap = MembershipProduct.productLevels;
                    Object currentLevel = hashMap.get(latestSubscribeResult.product.rawValue);
                    Intrinsics.checkNotNull(currentLevel);
                    int intValue = ((Number) currentLevel).intValue();
                    Object candidateLevel = hashMap.get(product.rawValue);
                    Intrinsics.checkNotNull(candidateLevel);
                    // A later date still loses to a higher-level product. Example: current yearly
                    // at level 2 ending in March, candidate monthly at level 1 ending in May, so
                    // yearly is kept. Both levels must exist in productLevels, or checkNotNull
                    // throws.
                    if (intValue > ((Number) candidateLevel).intValue()) {
                        continue;
                    }
                }
                latestSubscribeResult = new LatestSubscribeResult(product, datePref);
            }
        }
        return latestSubscribeResult;
    }

    /**
     * Fits the image to size.x wide, then applies the effect named by mosaicName: "motionBlur",
     * "blur", "hexagon" or square pixelation by default. "zoomBlur" and "triangle" return the
     * scaled bitmap with no filter.
     */
    public static CroppedBitmap applyMosaic(CroppedBitmap image, FloatOffset size, String mosaicName, float blockCount) { Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(mosaicName, "mosaicName");
        Bitmap bitmap = image.bitmap;
        Intrinsics.checkNotNull(bitmap);
        Bitmap sourceBitmap = bitmap;
        // Height keeps the source aspect ratio. Example: a 4000x3000 bitmap with size.x 800 gives
        // 800 * 3000 / 4000 = 600.
        int scaledHeight = (int) ((size.x * image.bitmap.getHeight()) / image.bitmap.getWidth());
        Bitmap placeSize = CommonUtilKt.scaleToFit(sourceBitmap, new Size((int) size.x, scaledHeight));
        int width = placeSize.getWidth();
        int height = placeSize.getHeight();
        switch (mosaicName) {
            case "motionBlur": {
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage = new GPUImage(context);
                DirectionalGaussianBlur cleanedImage = new DirectionalGaussianBlur();
                // Sigma is a twentieth of half the diagonal. An 800x600 image has a 1000-pixel
                // diagonal, so sigma is 500 / 20 = 25.
                cleanedImage.setSigma((float) (Math.sqrt((double) ((width * width) + (height * height))) / 2.0d / 20.0d));
                gpuImage.setFilter(cleanedImage);
                gpuImage.setImage(placeSize);
                placeSize = gpuImage.getBitmapWithFilterApplied();
                break;
            }
            case "blur": {
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage = new GPUImage(context);
                // Uses the same diagonal-based strength as motionBlur, 25 for an 800x600 image.
                gpuImage.setFilter(new TiltShiftBlurGroup((float) (Math.sqrt((double) ((width * width) + (height * height))) / 2.0d) / 20.0f));
                gpuImage.setImage(placeSize);
                placeSize = gpuImage.getBitmapWithFilterApplied();
                break;
            }
            case "hexagon": {
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage = new GPUImage(context);
                // The fragment shader snaps each texture coordinate to the centre of a hexagonal
                // cell whose size comes from the pixel uniform, then takes that colour with full
                // alpha.
                MosaicFilter mosaicFilter = new MosaicFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\nvarying vec2 textureCoordinate;\nuniform float imageWidthFactor;\nuniform float imageHeightFactor;\nuniform sampler2D inputImageTexture;\nuniform float pixel;\nvoid main()\n{\n  float r = pixel / 2.0;\n  vec2 uv  = textureCoordinate.xy;\n  float dx = r * sqrt(3.0) * imageWidthFactor;\n  float dy = r * 3.0 * imageHeightFactor;\n  float targetX = dx * floor(uv.x / dx);\n  float targetY = dy * floor(uv.y / dy);\n  float modX = uv.x - targetX;\n  float modY = uv.y - targetY;\n  if((modY < dy / 6.0) && (abs(modX - dx / 2.0) > abs(modY - 0.0) * sqrt(3.0) * imageWidthFactor / imageHeightFactor)) {\n    if(modX < r * sqrt(3.0) / 2.0 * imageWidthFactor) {\n      targetX = targetX - dx / 2.0;\n      targetY = targetY - dy / 2.0;\n    } else {\n      targetX = targetX + dx / 2.0;\n      targetY = targetY - dy / 2.0;\n    }\n  } else if(modY < dy / 2.0) {\n  } else if((modY >= dy * 2.0 / 3.0) || ((modY < dy * 2.0 / 3.0) && (abs(modX - dx / 2.0) > abs(modY - dy * 2.0 / 3.0) * sqrt(3.0) * imageWidthFactor / imageHeightFactor))) {\n    if(modX < r * sqrt(3.0) / 2.0 * imageWidthFactor) {\n      targetX = targetX - dx / 2.0;\n      targetY = targetY + dy / 2.0;\n    } else {\n      targetX = targetX + dx / 2.0;\n      targetY = targetY + dy / 2.0;\n    }\n  } \n  vec2 coord = vec2(targetX + dx / 2.0, targetY + dy / 2.0);\n  vec3 tc = texture2D(inputImageTexture, coord).xyz;\n  gl_FragColor = vec4(tc, 1.0);\n}", 0);
                mosaicFilter.pixel = 1.0f;
                float pixel = placeSize.getWidth();
                // Cell size is the scaled width divided by blockCount, so an 800-wide image with
                // blockCount 40 gets 20-pixel cells. A blockCount of 0 yields an infinite float
                // here rather than an exception.
                mosaicFilter.pixel = pixel / blockCount;
                pixel = mosaicFilter.pixel;
                // The computed value must be pushed into the shader uniform; assigning the field
                // alone does not reach the GPU.
                mosaicFilter.setFloat(mosaicFilter.pixelLocation, pixel);
                gpuImage.setFilter(mosaicFilter);
                gpuImage.setImage(placeSize);
                placeSize = gpuImage.getBitmapWithFilterApplied();
                break;
            }
            case "zoomBlur":
                break;
            case "triangle":
                break;
            default: {
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage = new GPUImage(context);
                // The fragment shader rounds each coordinate down to a grid of pixel-sized squares
                // and samples that corner, which gives square pixelation.
                MosaicFilter mosaicFilter = new MosaicFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\nvarying vec2 textureCoordinate;\nuniform float imageWidthFactor;\nuniform float imageHeightFactor;\nuniform sampler2D inputImageTexture;\nuniform float pixel;\nvoid main()\n{\n  vec2 uv  = textureCoordinate.xy;\n  float dx = pixel * imageWidthFactor;\n  float dy = pixel * imageHeightFactor;\n  vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n  vec3 tc = texture2D(inputImageTexture, coord).xyz;\n  gl_FragColor = vec4(tc, 1.0);\n}", 1);
                mosaicFilter.pixel = 1.0f;
                float pixel = placeSize.getWidth();
                mosaicFilter.pixel = pixel / blockCount;
                pixel = mosaicFilter.pixel;
                mosaicFilter.setFloat(mosaicFilter.pixelLocation, pixel);
                gpuImage.setFilter(mosaicFilter);
                gpuImage.setImage(placeSize);
                placeSize = gpuImage.getBitmapWithFilterApplied();
                break;
            }
        }
        Intrinsics.checkNotNull(placeSize);
        return new CroppedBitmap(placeSize);
    }

    /**
     * The key is "TransactionId" followed by the product's rawValue; null comes back when nothing
     * is stored under it.
     */
    public static String getStoredTransactionId(MembershipProduct product) {
        Intrinsics.checkNotNullParameter(product, "product");
        String key = app.util.StringUtils.concat("TransactionId", product.rawValue);
        return AppPrefs.prefs.getString(key, null);

    }

    /**
     * True only while cloudOnlySVipExpirationDate is set and StringUtils.compareToNow does not
     * report it as earlier than now. The three methods below follow the same rule for the
     * cloud-only VIP, cloud SVIP and cloud VIP dates.
     */
    public static boolean isIntroActive() {
        MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
        Date date = membershipInfo.cloudOnlySVipExpirationDate;
        if (date == null || StringUtils.compareToNow(date) < 0) {
            return false;
        }
        return true;
    }

    public static boolean isYearlyActive() {
        MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
        Date date = membershipInfo.cloudOnlyVipExpirationDate;
        if (date == null || StringUtils.compareToNow(date) < 0) {
            return false;
        }
        return true;
    }

    public static boolean isMonthlyActive() {
        MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
        Date date = membershipInfo.cloudSVipExpirationDate;
        if (date == null || StringUtils.compareToNow(date) < 0) {
            return false;
        }
        return true;
    }

    public static boolean isWeeklyActive() {
        MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
        Date date = membershipInfo.cloudVipExpirationDate;
        if (date == null || StringUtils.compareToNow(date) < 0) {
            return false;
        }
        return true;
    }

    /** The four cloud plan checks under the names the membership card reads them by (in order). */
    public static boolean isLegacyPlan() {
        return isIntroActive();
    }

    public static boolean isTrialPlan() {
        return isYearlyActive();
    }

    public static boolean isGracePlan() {
        return isMonthlyActive();
    }

    public static boolean isPromoPlan() {
        return isWeeklyActive();
    }

    /**
     * Unlocked when any of these holds: permanent membership, a monthly or yearly expiry not yet
     * passed, an active premium, special or VIP flag from CloudStatusUtility, or any of the four
     * cloud plan checks. A null date simply counts as no plan.
     */
    public static boolean isPremiumUnlocked() {
        MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
        boolean unlocked = membershipInfo.isPermanentMember;
        if (!unlocked) {
            Date monthlyDate = membershipInfo.monthlyExpirationDate;
            if (monthlyDate != null && StringUtils.compareToNow(monthlyDate) >= 0) {
                unlocked = true;
            }
        }
        if (!unlocked) {
            Date yearlyDate = membershipInfo.yearlyExpirationDate;
            if (yearlyDate != null && StringUtils.compareToNow(yearlyDate) >= 0) {
                unlocked = true;
            }
        }
        // This check runs on every call, even when unlocked is already true, so the
        // CloudStatusUtility methods are always invoked.
        if (CloudStatusUtility.isPremiumActive() || CloudStatusUtility.isSpecialPlanActive() || CloudStatusUtility.isVip()) {
            unlocked = true;
        }
        if (isWeeklyActive() || isMonthlyActive() || isYearlyActive() || isIntroActive()) {
            return true;
        }
        return unlocked;
    }

    /**
     * The mask is passed straight through as the Logger level, under a fixed tag.
     */
    public static void logHttpRequest(int mask, String message) {
        Logger.log(mask, "Mbgl-HttpRequest", message);
    }

    /**
     * From API 31 onward, returns the distance the stretch effect actually consumed. Earlier
     * versions pull the compat glow and return the requested distance unchanged.
     */
    public static float setEdgeEffectDistance(EdgeEffect edgeEffect, float distance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, distance, displacement);
        }
        EdgeEffectCompat.onPull(edgeEffect, distance, displacement);
        return distance;
    }

    /**
     * Nulls the half-open range [fromIndex, toIndex); does nothing when fromIndex >= toIndex and
     * throws if either end lies outside the array.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * API 26 and later use the platform tooltip. Older versions drop any pending handler for this
     * view and then either remove tooltip behaviour (empty or null text) or build a TooltipHandler
     * for the view.
     */
    public static void setTooltip(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(charSequence);
            return;
        }
        TooltipHandler pending = TooltipHandler.pendingHandler;
        if (pending != null && pending.anchor == view) {
            TooltipHandler.setPendingHandler(null);
        }
        // Empty text hides a tooltip currently shown for this view and detaches the long-click and
        // hover listeners, so the view stops reacting.
        if (TextUtils.isEmpty(charSequence)) {
            TooltipHandler active = TooltipHandler.activeHandler;
            if (active != null && active.anchor == view) {
                active.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The handler is constructed for the view and text; this method keeps no reference to it.
        new TooltipHandler(view, charSequence);
    }


}
