/*
 * Static helpers used across the app: string building for log and alert text, small hash and
 * arithmetic steps, map and collection fills, image and layout creation, release of a resource
 * according to its runtime type, and thin forwards to ViewExtensions. Many methods near the end
 * are second names for the earlier helpers; they take the same arguments in the same order and
 * return the same result, so callers of either name get identical behaviour.
 */
package app.editor2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ads2.ExecutorUtils;
import alert2.AlertViewController;
import app.collect.Collector;
import logging.AppLogger;
import com.google.gson.reflect.TypeToken;
import app.time.TimeSource;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.util.MathUtils;
import cn.evnemex.pv.utilities.UIButton;
import com.google.gson.TypeAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewUtils {
    /**
     * Joins str and str2 and logs the result through CommonUtilKt.logDebug, with str3 as the first
     * argument, so the tag comes last in this signature.
     */
    public static void logMessage(String str, String str2, String str3) {
        CommonUtilKt.logDebug(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * Puts two entries into the map; if str equals str2, the second put replaces the first.
     */
    public static void putEntries(HashMap hashMap, String str, Integer num, int i, String str2) {
        hashMap.put(str, num);
        hashMap.put(str2, i);
    }

    /**
     * timeSource is only null-checked through getClass. The stored value comes from
     * System.currentTimeMillis, in milliseconds since the epoch.
     */
    public static void putCurrentTime(TimeSource timeSource, Bundle bundle, String str) {
        timeSource.getClass();
        bundle.putLong(str, System.currentTimeMillis());
    }

    /**
     * Joins in the same way as logMessage but sends the result through AppLogger.log; the tag is
     * still the last argument.
     */
    public static void logDebug(String str, String str2, String str3) {
        AppLogger.log(str3, new StringBuilder(str).append(str2).toString());
    }

    public static int hashCombine(int i, float f, int i2) {
        // Adds i to the bit pattern from Float.floatToIntBits, then multiplies by i2. For f 0.0f,
        // i 7 and i2 31, the result is 217. Overflow wraps silently.
        return (Float.floatToIntBits(f) + i) * i2;
    }

    public static int lengthPlus(int i, int i2) {
        // Adds i2 to the number of decimal characters in i, counting a minus sign: i -42 and i2 1
        // give 4.
        return String.valueOf(i).length() + i2;
    }

    public static int remainderOf(int i, int i2, int i3, int i4) {
        // Computes i4 minus (i + i2) times i3: for 2, 3, 4 and 30 that is 30 - 20 = 10.
        return i4 - (i + i2) * i3;
    }

    public static int hashPlus(int i, int i2, String str) {
        // Same pattern as hashCombine, using the string's hashCode: "a" (97) with i 0 and i2 31
        // gives 3007. A null str throws NullPointerException.
        return (str.hashCode() + i) * i2;
    }

    public static ConstraintLayout createLayout(Context context) {
        // The new layout gets an id through ViewExtensions.ensureViewId before it is returned.
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        return constraintLayout;
    }

    public static TypeAdapter getAdapter(com.google.gson.Gson gsonInstance, Class cls) {
        // getClass only makes a null Gson throw here; the adapter is looked up with a token for
        // the raw class.
        gsonInstance.getClass();
        return gsonInstance.getAdapter(TypeToken.get(cls));
    }

    public static ClassCastException classCastError(Object obj) {
        // Throws NullPointerException when obj is null; otherwise it returns an empty
        // ClassCastException rather than throwing it, and the caller must throw it.
        obj.getClass();
        return new ClassCastException();
    }

    public static Integer roundedY(MotionEvent motionEvent) {
        // Rounds the y of pointer index 0 with MathUtils.round; PinchRotateListener uses this for
        // the centre of a touch.
        return MathUtils.round(motionEvent.getY());
    }

    public static Object getFromEnd(int i, ArrayList arrayList) {
        // i counts from the end: 1 gives the last element and size gives the first, while 0 or a
        // value above size throws IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - i);
    }

    public static String formatPair(int i, int i2, String str, String str2) {
        // The output order is str, i, str2, i2: (3, 4, "w=", ",h=") gives "w=3,h=4".
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatIntWith(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * Appends to the caller's builder, changing it, then returns the builder's whole contents, not
     * just the added part.
     */
    public static String appendPair(int i, String str, StringBuilder stringBuilder) {
        stringBuilder.append(str);
        stringBuilder.append(i);
        return stringBuilder.toString();
    }

    public static String concatLong(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    public static String concatUri(Uri uri, String str) {
        return new StringBuilder(str).append(uri).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static StringBuilder buildString(int i, String str, String str2) {
        // Returns the builder unfinished, so the caller can append more before calling toString.
        return new StringBuilder(str).append(i).append(str2);
    }

    public static CroppedBitmap createImage(int i, Context context, String str) {
        // str is the message used if context is null; context is not used otherwise, and i goes
        // straight to CroppedBitmap.
        Intrinsics.checkNotNullExpressionValue(context, str);
        return new CroppedBitmap(i);
    }

    public static void setImageFromId(int i, UIButton uIButton) {
        uIButton.setImage(new CroppedBitmap(i));
    }

    public static void logWithValue(int i, String str, String str2) {
        AppLogger.log(str2, new StringBuilder(str).append(i).toString());
    }

    public static void putPair(int i, HashMap hashMap, String str, int i2, String str2) {
        // Like putEntries, but both values are ints; a repeated key keeps only i2.
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    /** Runs a migration's statements in order. */
    public static void addAll(androidx.sqlite.db.SupportSQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            // Statements run in array order, and an SQLException from execSQL stops the loop,
            // leaving the earlier statements applied unless the caller wraps the call in a
            // transaction.
            db.execSQL(statement);
        }
    }

    public static void addAll(Collector collector, String str, String str2, String str3, String str4) {
        // Adds exactly four values, in argument order.
        collector.add(str);
        collector.add(str2);
        collector.add(str3);
        collector.add(str4);
    }

    /**
     * Picks the release call by runtime type and tests AutoCloseable first, so any of the listed
     * classes that also implements AutoCloseable is closed rather than recycled or released.
     * Anything else, including null, throws IllegalArgumentException.
     */
    public static void releaseResource(Object obj) throws Exception {
        if (obj instanceof AutoCloseable) {
            ((AutoCloseable) obj).close();
        } else if (obj instanceof ExecutorService) {
            ExecutorUtils.closeExecutor((ExecutorService) obj);
        } else if (obj instanceof TypedArray) {
            ((TypedArray) obj).recycle();
        } else if (obj instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) obj).release();
        } else if (obj instanceof MediaDrm) {
            ((MediaDrm) obj).release();
        } else if (obj instanceof DrmManagerClient) {
            ((DrmManagerClient) obj).release();
        } else if (obj instanceof ContentProviderClient) {
            ((ContentProviderClient) obj).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void sendToPresenter(String str, AlertViewController alertViewController) {
        // The key is localized first and then becomes the alert's title; a null controller throws
        // at getClass before setTitle runs.
        String localize = Localizer.localize(str);
        alertViewController.getClass();
        alertViewController.setTitle(localize);
    }

    // The helpers above under the names their other callers use.
    public static String concat(String a, String b, String c, String d) { return concatFour(a, b, c, d); }
    public static String concat(String a, String b, String c, String d, String e) { return concatFive(a, b, c, d, e); }
    public static String concat(Uri uri, String str) { return concatUri(uri, str); }
    public static String concatValue(Uri uri, String str) { return concatUri(uri, str); }
    public static String prefixValue(int i, String str) { return concatInt(i, str); }
    /**
     * Like joinValues, this keeps formatPair's argument order: the two ints first, then the prefix
     * and the separator.
     */
    public static String concatIntsWith(int i, int i2, String str, String str2) { return formatPair(i, i2, str, str2); }
    public static String joinValues(int i, int i2, String str, String str2) { return formatPair(i, i2, str, str2); }
    public static String appendAndBuild(int i, String str, StringBuilder builder) { return appendPair(i, str, builder); }
    public static int addFloatHash(int i, float f, int i2) { return hashCombine(i, f, i2); }
    public static int hashWithString(int i, int i2, String str) { return hashPlus(i, i2, str); }
    public static int mixHash(int i, int i2, String str) { return hashPlus(i, i2, str); }
    public static int combineHash(int i, int i2, String str) { return hashPlus(i, i2, str); }
    public static int endOfNumber(int i, int i2) { return lengthPlus(i, i2); }
    public static ConstraintLayout newConstraintLayout(Context context) { return createLayout(context); }
    public static void setImage(int i, UIButton button) { setImageFromId(i, button); }
    public static CroppedBitmap loadImage(int i, Context context, String str) { return createImage(i, context, str); }
    public static CroppedBitmap imageResource(int i, Context context, String str) { return createImage(i, context, str); }
    public static CroppedBitmap drawableImage(int i, Context context, String str) { return createImage(i, context, str); }
    public static CroppedBitmap imageFromResource(int i, Context context, String str) { return createImage(i, context, str); }
    public static void setAlertTitle(String str, AlertViewController alert) { sendToPresenter(str, alert); }
    public static void setTitle(String str, AlertViewController alert) { sendToPresenter(str, alert); }
    public static void logFailure(String str, String str2, String str3) { logMessage(str, str2, str3); }

    /** Logs a message followed by a value (null shows as "null") under a tag. */
    public static void logValue(String str, Object value, String tag) {
        AppLogger.log(tag, new StringBuilder(str).append(value).toString());
    }

    /** The log line of two joined parts (CallbackAdapter's cloud refresh message). */
    public static void logJoined(String str, String str2, String str3) {
        logMessage(str, str2, str3);
    }

    // The view helpers under the names the editor's slider (app.ui2.EditorSlider) calls them.
    public static void ensureViewId(android.view.View view) {
        ViewExtensions.ensureViewId(view);
    }

    public static void setBackgroundTint(android.view.View view, app.ui3.UiColor color) {
        ViewExtensions.setBackgroundTint(view, color);
    }

    public static void addViewDetached(android.view.ViewGroup parent, android.view.View view) {
        ViewExtensions.addViewDetached(parent, view);
    }

    public static app.ui3.CgRect frame(android.view.View view) {
        return ViewExtensions.frame(view);
    }

    public static void setHidden(android.view.View view, boolean hidden) {
        ViewExtensions.setHidden(view, hidden);
    }

    /** Width in dp. */
    public static void setWidth(ConstraintLayout view, double width) {
        ViewExtensions.setLayoutWidth(view, width);
    }
}
