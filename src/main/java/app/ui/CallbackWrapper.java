/*
 * Adapts one-argument callbacks: `kind` chooses how the incoming value is checked, converted and
 * forwarded to the wrapped delegate, and invoke always returns Unit. Kinds 0, 2 and 3 pass the
 * value through and skip a null delegate. Kind 1 parses an HTTP body as JSON, kind 4 turns a
 * start/end pair into a fraction, and any other kind extracts a localized notice string from a
 * JSON response. Kinds 1, 4 and the default call the delegate without a null check, so it must be
 * set for them.
 */
package app.ui;

import android.content.SharedPreferences;
import app.albumlist.AlbumListFragment;
import app.prefs.AppPrefs;
import kotlin.text.Charsets;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.TimeRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;
import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackWrapper implements Function1 {
    /**
     * Picks the branch of invoke; any value other than 0 to 4 takes the default branch.
     */
    public final int kind;
    public final Function1 delegate;

    public CallbackWrapper(Function1 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.kind;
        String responseStr = null;
        Unit result = Unit.INSTANCE;
        Function1 callback = this.delegate;
        switch (mode) {
            case 0: {
                boolean transitionRunning = TransitionFragment.transitionRunning;
                if (callback != null) {
                    callback.invoke(arg == null ? null : arg);
                }
                break;
            }
            case 1: {
                HttpResult response = (HttpResult) arg;
                Intrinsics.checkNotNullParameter(response, "it");
                Throwable error = response.error;
                byte[] bytes = response.body;
                final Response web3Resp = response.response;
                // An upstream error is forwarded unchanged in a new HttpResult, and the body is
                // not parsed.
                if (error != null) {
                    callback.invoke(new HttpResult(error, bytes, web3Resp));
                    return result;
                }
                try {
                    Object empty = JsonValue.Companion.getEMPTY();
                    // A null body fails checkNotNull and lands in the catch, just as a JSON parse
                    // failure does; that throwable then becomes the forwarded result's error. On
                    // success the parsed JSON rides along in metadata.
                    Intrinsics.checkNotNull(bytes);
                    JsonValue parsed = new JsonValue(bytes);
                    final HttpResult result2 = new HttpResult(error, bytes, web3Resp);
                    result2.metadata = parsed;
                    callback.invoke(result2);
                    return result;
                } catch (Throwable parseErr) {
                    // The raw body is logged as UTF-8 text only when present. A failure while
                    // logging is swallowed so the delegate is still called.
                    if (bytes != null) {
                        try {
                            Charset charsetUTF = Charsets.UTF_8;
                            CommonUtilKt.logDebug("DataRequest", "response JSON fail: " + new String(bytes, charsetUTF));
                        } catch (Throwable t) {}
                    }
                    callback.invoke(new HttpResult(parseErr, bytes, web3Resp));
                    return result;
                }
            }
            case 2: {
                TimeRange timeRange = (TimeRange) arg;
                Intrinsics.checkNotNullParameter(timeRange, "it");
                if (callback != null) {
                    callback.invoke(timeRange);
                }
                break;
            }
            case 3: {
                TimeRange timeRange2 = (TimeRange) arg;
                Intrinsics.checkNotNullParameter(timeRange2, "it");
                if (callback != null) {
                    callback.invoke(timeRange2);
                }
                break;
            }
            case 4: {
                TimeRange progressItem = (TimeRange) arg;
                Intrinsics.checkNotNullParameter(progressItem, "progress");
                // Forwards start divided by end as a Float, e.g. start 250 and end 1000 give 0.25.
                // Because this is float division, end 0 gives Infinity, or NaN when start is also
                // 0.
                Float percentComplete = new Float(Long.valueOf(progressItem.start).floatValue() / Long.valueOf(progressItem.end).floatValue());
                callback.invoke(percentComplete);
                return result;
            }
            default: {
                HttpResult httpResp = (HttpResult) arg;
                int DEFAULT_INT = AlbumListFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(httpResp, "response");
                byte[] http = httpResp.body;
                Throwable error = httpResp.error;
                // A request error or a null body leaves the message null; the delegate is still
                // called once at the end with that null.
                if (error != null) {
                    CommonUtilKt.logDebug("AlbumListFragment", "showChinaNoCloudNotice request error " + error);
                } else if (http != null) {
                    JsonValue parsed = null;
                    try {
                        // An unparsable body leaves parsed null; it is then logged as raw text
                        // below instead of being read.
                        parsed = new JsonValue(http);
                    } catch (Throwable t) {}
                    SharedPreferences prefs = AppPrefs.prefs;
                    String langCode = AppPrefs.getSupportedLanguageCode();
                    if (parsed != null) {
                        CommonUtilKt.logDebug("AlbumListFragment", "showChinaNoCloudNotice currentLanguageCode".concat(langCode));
                        // Tries the entry for the current language code first and falls back to
                        // the "default" entry when that gives null. For example, a body holding
                        // only a default key yields the default text; if neither gives text, null
                        // is forwarded.
                        responseStr = parsed.getChild(langCode).toStringOrNull();
                        if (responseStr == null) {
                            responseStr = parsed.getChild("default").toStringOrNull();
                        }
                    } else {
                        Charset charsetUTF = Charsets.UTF_8;
                        CommonUtilKt.logDebug("AlbumListFragment", "showChinaNoCloudNotice responseData " + new String(http, charsetUTF));
                    }
                }
                CommonUtilKt.logDebug("AlbumListFragment", "showChinaNoCloudNotice callback message " + responseStr);
                callback.invoke(responseStr);
                return result;
            }
        }
        return result;
    }
}
