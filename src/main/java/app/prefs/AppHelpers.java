/*
 * Collects static helpers that share no data except a few cached reflection handles. The index and
 * argument checks throw IllegalArgumentException, IndexOutOfBoundsException or
 * NullPointerException, with messages built by MetadataReader.formatMessage. The vault queries
 * build a raw SQL join of VaultAsset with VaultAlbum and load it through AlbumFetchedResults. The
 * remaining helpers clear an Android resource cache through reflection, map the device
 * manufacturer to an enum, log a formatted message, animate a ViewPager2 to a page, and run a
 * coroutine block. Subclasses must implement the two abstract callbacks.
 */
package app.prefs;

import app.editor2.ViewUtils;
import app.firebase.ListUtils;
import logging.AppLogger;
import report.DataReportClient;
import kotlin.ResultKt;
import app.settings3.SlideMusicFragment;
import app.ui.AnimatorCallback;
import app.prefs.AppPrefs;
import app.ui.ScrollAnimatorListener;
import app.utils.MetadataReader;
import app.vault.VaultRepository;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType2;
import app.vault2.IndexedListView;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import livephoto.LivePhotoVendor;
import livephoto.Manufacturer;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class AppHelpers {
    /**
     * Each handle is paired with a Fetched flag recording that its lookup was already tried, so a
     * failed lookup leaves the handle null and is not retried on later calls.
     */
    public static Field drawableCacheField;
    public static boolean drawableCacheFieldFetched;
    public static Class themedResourceCacheClass;
    public static boolean themedResourceCacheClassFetched;
    public static Field unthemedEntriesField;
    public static boolean unthemedEntriesFieldFetched;
    public static Field resourcesImplField;
    public static boolean resourcesImplFieldFetched;
    public static boolean pendingFlag;
    public static boolean readyFlag;

    /**
     * Only called once a position check has failed, so it picks the first matching message:
     * negative index, then negative size (which throws instead of returning), else the index is
     * assumed to exceed size; for i=5, i2=3 the last template is filled with the label, 5 and 3.
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i < 0) {
            return MetadataReader.formatMessage("%s (%s) must not be negative", str, i);
        } else if (i2 < 0) {
            throw new IllegalArgumentException(ViewUtils.concatInt(i2, "negative size: "));
        } else {
            return MetadataReader.formatMessage("%s (%s) must not be greater than size (%s)", str, i, i2);
        }
    }

    /**
     * The message string doubles as the format template, with j as its single argument; nothing is
     * formatted when z is true.
     */
    public static void checkLongArgument(long j, String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(MetadataReader.formatMessage(str, j));
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Valid range is 0 <= i < i2, so i=3 with i2=3 fails with the "less than size" message; a
     * negative size throws IllegalArgumentException rather than IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int i, int i2) {
        String str;
        if (i >= 0 && i < i2) {
            return;
        }
        if (i < 0) {
            str = MetadataReader.formatMessage("%s (%s) must not be negative", "index", i);
        } else if (i2 >= 0) {
            str = MetadataReader.formatMessage("%s (%s) must be less than size (%s)", "index", i, i2);
        } else {
            throw new IllegalArgumentException(ViewUtils.concatInt(i2, "negative size: "));
        }
        throw new IndexOutOfBoundsException(str);
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Unlike checkElementIndex, a position may equal the size, so i=3 with i2=3 passes.
     */
    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(badPositionIndex(i, i2, "index"));
        }
    }

    /**
     * Requires 0 <= i <= i2 <= i3; the message names the start index first, then the end index,
     * then the order, so i=4, i2=2, i3=10 reports that end is less than start.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            throw new IndexOutOfBoundsException((i < 0 || i > i3) ? badPositionIndex(i, i3, "start index") : (i2 < 0 || i2 > i3) ? badPositionIndex(i2, i3, "end index") : MetadataReader.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)));
        }
    }

    /**
     * Loads located assets whose album's fake flag equals z, skipping deleted or unfinished
     * downloads, assets at exactly latitude 0 and longitude 0, and the top-level album named
     * RecentlyDeleted; a same-named album with a parent album is still included.
     */
    public static final AlbumFetchedResults queryVaultAssets(VaultRepository vaultRepository, boolean z) {
        Intrinsics.checkNotNullParameter(vaultRepository, "<this>");
        VaultDao dao = (VaultDao) VaultRepository.daoHolder.value;
        RawQueryBuilder rawQueryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
        // The join exposes columns of both tables and VaultAlbum has its own id, so these asset
        // columns are re-aliased to make the names resolve to VaultAsset values.
        rawQueryBuilder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
        rawQueryBuilder.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL) AND (VaultAsset.latitude is not NULL AND VaultAsset.longitude is not NULL AND NOT(VaultAsset.latitude = 0 AND VaultAsset.longitude = 0)) AND VaultAlbum.fake = ? AND (VaultAlbum.name != ? OR VaultAlbum.parentAlbumId not NULL)", new Object[]{Boolean.valueOf(z), AlbumType2.RecentlyDeleted.getAlbumName()}));
        // Results are ordered by the asset's import date.
        rawQueryBuilder.m(ListUtils.singletonList2(new SqlIdentifier("VaultAsset.importDate", false)));
        AlbumFetchedResults albumFetchedResults = new AlbumFetchedResults(VaultAsset.class, rawQueryBuilder, dao, null);
        // refresh runs the query before the results are returned, so callers receive loaded data.
        albumFetchedResults.refresh();
        return albumFetchedResults;
    }

    // Clears the unthemed entries of a ThemedResourceCache, looked up by reflection.
    public static void flushThemedResourceCache(Object obj) {
        LongSparseArray longSparseArray;
        // The class is looked up once; the flag is set even when the lookup fails, so later calls
        // skip straight to the null check.
        if (!themedResourceCacheClassFetched) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            themedResourceCacheClassFetched = true;
        }
        if (themedResourceCacheClass != null) {
            if (!unthemedEntriesFieldFetched) {
                try {
                    // setAccessible lets the later get read the field whatever its declared
                    // access.
                    Field declaredField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries");
                    unthemedEntriesField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
                }
                unthemedEntriesFieldFetched = true;
            }
            Field field = unthemedEntriesField;
            if (field != null) {
                try {
                    // obj must be a ThemedResourceCache instance; reflection throws
                    // IllegalArgumentException for any other type, and only IllegalAccessException
                    // is caught here.
                    longSparseArray = (LongSparseArray) field.get(obj);
                } catch (IllegalAccessException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
                    longSparseArray = null;
                }
                if (longSparseArray != null) {
                    longSparseArray.clear();
                }
            }
        }
    }

    /**
     * Matches assets by geoHash prefix: "wx4" becomes the LIKE pattern "wx4%", which matches
     * "wx4g0".
     */
    public static final ArrayList queryVaultAssetsByGeoHash(VaultRepository vaultRepository, String hashBegin, boolean z) {
        Intrinsics.checkNotNullParameter(vaultRepository, "<this>");
        Intrinsics.checkNotNullParameter(hashBegin, "hashBegin");
        VaultDao dao = (VaultDao) VaultRepository.daoHolder.value;
        // The RecentlyDeleted album matching z is excluded by id when it exists; otherwise only
        // the fake flag filters albums.
        VaultAlbum findAlbum = VaultRepository.findAlbum(AlbumType2.RecentlyDeleted.getAlbumName(), null, z);
        RawQueryBuilder rawQueryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
        rawQueryBuilder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
        if (findAlbum != null) {
            rawQueryBuilder.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL) AND VaultAsset.geoHash LIKE ? AND VaultAlbum.fake = ? AND VaultAsset.albumId != ?", new Object[]{hashBegin + "%", Boolean.valueOf(z), findAlbum.albumId}));
        } else {
            rawQueryBuilder.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL) AND VaultAsset.geoHash LIKE ? AND VaultAlbum.fake = ?", new Object[]{hashBegin + "%", Boolean.valueOf(z)}));
        }
        AlbumFetchedResults albumFetchedResults = new AlbumFetchedResults(VaultAsset.class, rawQueryBuilder, dao, null);
        albumFetchedResults.refresh();
        // Each wrapper holds a list of assets; they are flattened in wrapper order into one list.
        ArrayList itemWrappers = albumFetchedResults.getItemWrappers();
        ArrayList arrayList = new ArrayList();
        Iterator it = itemWrappers.iterator();
        while (it.hasNext()) {
            kotlin.collections.CollectionsKt.addAll(arrayList, ((IndexedListView) it.next()).listAt());
        }
        return arrayList;
    }

    /**
     * The stored choice is used only if it is a key of SlideMusicFragment.MUSIC_FILES; a missing
     * or unknown value yields "Close".
     */
    public static String getSlideMusicDefault() {
        String string = AppPrefs.prefs.getString("SETTING_SLIDE_MUSIC_DEFAULt", (String) null);
        if (string == null) {
            string = "Close";
        }
        return ((Map) SlideMusicFragment.MUSIC_FILES).keySet().contains(string) ? string : "Close";
    }

    /**
     * Returns the instance held by LivePhotoVendor.cache rather than creating a new one.
     */
    public static LivePhotoVendor getSharedInstance() {
        return (LivePhotoVendor) LivePhotoVendor.cache.getValue();
    }

    /**
     * Lower-cases Build.MANUFACTURER with the default locale and matches exact names, so "Samsung"
     * maps to Samsung and "lge" to Lg, while any other value, such as "google", gives Unsupported.
     */
    public static Manufacturer detectManufacturer() {
        String str = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase = str.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        switch(lowerCase) {
            case "xiaomi":
                return Manufacturer.Xiaomi;
            case "samsung":
                return Manufacturer.Samsung;
            case "oppo":
                return Manufacturer.Oppo;
            case "huawei":
                return Manufacturer.Huawei;
            case "honor":
                return Manufacturer.Honor;
            case "vivo":
                return Manufacturer.Vivo;
            case "lge":
                return Manufacturer.Lg;
        }
        return Manufacturer.Unsupported;
    }

    public static void logMessage(String str, Object... objArr) {
        Intrinsics.checkNotNullParameter(str, "str");
        Object obj = str;
        // With no arguments the string is logged as is, so a text containing % is never passed to
        // String.format.
        if (objArr.length != 0) {
            Object obj2;
            try {
                obj2 = String.format(str, Arrays.copyOf(objArr, objArr.length));
            } catch (Throwable th) {
                // A bad format, such as "%d" given a string, is caught and kept as a Result
                // failure instead of propagating.
                obj2 = ResultKt.createFailure(th);
            }
            // Falls back to the unformatted string when formatting failed.
            obj = !(obj2 instanceof kotlin.Result.Failure) ? obj2 : str;
        }
        AppLogger.log("", (String) obj);
    }


    /**
     * Animates an offset from 0 to the pixel distance to page i over j milliseconds; from page 1
     * to page 3 with a width of 1080 the distance is 2160, and an unmeasured pager of width 0
     * gives 0.
     */
    public static void smoothScrollToPage(ViewPager2 viewPager2, int i, long j) {
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        int width = viewPager2.getWidth();
        int currentItem = (i - viewPager2.getCurrentItem()) * width;
        float f = 1.0f;
        // The sign stays +1 only for a horizontal pager (orientation 0) laid out right-to-left
        // (direction 1); every other case uses -1.
        if (viewPager2.getOrientation() != 0 || viewPager2.getLayoutDirection() != 1) {
            f = -1.0f;
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{0, currentItem});
        // A fresh int holder is created per call and handed to the update listener together with
        // the pager and the sign.
        kotlin.jvm.internal.Ref.IntRef intHolder = new kotlin.jvm.internal.Ref.IntRef();
        ofInt.addUpdateListener(new ScrollAnimatorListener(intHolder, viewPager2, f));
        ofInt.addListener(new AnimatorCallback(0, viewPager2));
        ofInt.setInterpolator(accelerateDecelerateInterpolator);
        ofInt.setDuration(j);
        ofInt.start();
    }

    /**
     * Invokes block with receiver and coroutine as its continuation, returning COROUTINE_SUSPENDED
     * if the block suspends or the coroutine still waits on children, rethrowing the cause of a
     * failed completion, and otherwise returning the unboxed result.
     */
    public static final Object runCoroutineBlock(kotlinx.coroutines.internal.ScopeCoroutine coroutine, kotlinx.coroutines.internal.ScopeCoroutine receiver, kotlin.jvm.functions.Function2 block) throws Throwable {
        Object obj;
        try {
            // Verifies that block can be called as a two-argument function before invoking it.
            kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            obj = block.invoke(receiver, coroutine);
        } catch (Throwable th) {
            // Exceptions from the block are not thrown directly; they become the completion state,
            // so the coroutine completes with them before the cause is rethrown.
            obj = new kotlinx.coroutines.CompletedExceptionally(th, false);
        }
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (obj == coroutineSingletons) {
            return coroutineSingletons;
        }
        // makeCompletingOnce finishes the coroutine with the block's result at most once and
        // reports the resulting state.
        Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(obj);
        if (state == kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return coroutineSingletons;
        }
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            throw ((kotlinx.coroutines.CompletedExceptionally) state).cause;
        }
        return kotlinx.coroutines.JobSupportKt.unboxState(state);
    }


    /**
     * Concrete subclasses must implement both callbacks; the static helpers above never call them.
     */
    public abstract void onPageSelected(int i);

    public abstract void applyTypeface(Typeface typeface, boolean z);
}
