package app.media4;

import aa.BaseAd;
import aa.JsonDeserializer;
import android.content.Context;
import android.os.BaseBundle;
import android.util.Pair;
import co.DispatchRunnable;
import com.google.android.gms.internal.ads.hc0;
import com.google.android.gms.internal.ads.ho0;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.sv;
import gi.AdsSettings;
import gi.BoxService;
import gi.RequestInfo;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.photo.util.PrefsStore;
import app.photo.util.TokenCipher;
import app.support.Text;

// FileUtils' library statics that nothing in the program calls: the Alipay SDK's JSON converter (fromJson,
// toJson) and UMID token store (storeUmidToken), and the Google Mobile Ads SDK's query-info type, event post
// and ad-request type helpers (getQueryInfoType, postEvent, getAdRequestType), which R8 merged into this class.
// The lines stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
final class FileUtilsLibraryCases {
public abstract class FileUtils {
    /**
     * Null or empty input yields null. After trimming, bracketed text is parsed as an array,
     * braced text as an object, and anything else is passed through as a scalar string.
     */
    public static final Object fromJson(String json, Type type) {
        ArrayList converters = JsonDeserializer.converters;
        if (json == null || json.length() == 0) {
            return null;
        }
        String trimmed = json.trim();
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            return JsonDeserializer.convert(new org.json.alipay.a_2(trimmed), type);
        }
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            return JsonDeserializer.convert(new org.json.alipay.b_2(trimmed), type);
        }
        return JsonDeserializer.convert(trimmed, type);
    }
    /**
     * A null value yields null. Simple types, collections and maps are serialized; any other class
     * throws IllegalArgumentException.
     */
    public static String toJson(Object value) {
        Object json;
        if (value == null) {
            ArrayList converters = BaseAd.converters;
            json = null;
        } else {
            value = BaseAd.toJsonValue(value);
            if (Text.isSimpleType(value.getClass())) {
                json = org.json.alipay.b_2.d(value.toString());
            } else if (Collection.class.isAssignableFrom(value.getClass())) {
                json = new org.json.alipay.a_2((List<?>) value).toString();
            } else {
                if (!Map.class.isAssignableFrom(value.getClass())) {
                    throw new IllegalArgumentException("Unsupported Class : " + value.getClass());
                }
                json = new org.json.alipay.b_2((Map<?, ?>) value).toString();
            }
        }
        return (String) json;
    }
    /**
     * The static synchronized method and the block lock the same class monitor, so the inner block
     * adds no further exclusion. Nothing is written when either check succeeds or when context is
     * null. Encryption or storage failures are swallowed.
     */
    public static synchronized void storeUmidToken(Context context, String umid) {
        synchronized (FileUtils.class) {
            if (com.bumptech.glide.d_2.b("xxxwww_v2") || com.bumptech.glide.d_2.b("umidtk")) {
            } else if (context == null) {
            } else {
                try {
                    String token = TokenCipher.encrypt(TokenCipher.defaultKey(), umid);
                    HashMap map = new HashMap();
                    map.put("umidtk", token);
                    PrefsStore.putAll(context, "xxxwww_v2", map);
                } catch (Throwable e) {
                }
            }
        }
    }
    public static String getQueryInfoType(BoxService boxService) {
        BaseBundle extras;
        // A missing service or extras gives "unspecified". A missing key still gives null from
        // getString.
        return (boxService == null || (extras = boxService.extras) == null) ? "unspecified" : extras.getString("query_info_type");
    }
    public static void postEvent(hc0 client, String name, Pair... params) {
        // The flag must be present as a Boolean, since unboxing a missing entry throws. The event
        // is handed off through execute rather than dispatched on the caller's thread.
        if (!((Boolean) AdsSettings.instance.flags.get(AdsFlags.I7)).booleanValue()) {
        } else {
            sv.a.execute(new DispatchRunnable(client, name, params, 16));
        }
    }
    /**
     * Returns 2 when s is set. Otherwise it returns 1 for neither requestInfo nor requestData, 5
     * for both, 3 for requestInfo only and 4 for requestData only. d must be non-null.
     */
    public static int getAdRequestType(ho0 request) {
        if (request.s) {
            return 2;
        }
        BoxService boxService = request.d;
        RequestInfo requestInfo = boxService.requestInfo;
        String requestData = boxService.requestData;
        if (requestInfo == null && requestData == null) {
            return 1;
        }
        if (requestInfo != null && requestData != null) {
            return 5;
        }
        return requestInfo != null ? 3 : 4;
    }
}
}
