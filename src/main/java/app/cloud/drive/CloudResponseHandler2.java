/*
 * Interprets an HttpResult for one of two calls and reports to an EventSink, with kind, fixed at
 * construction, choosing the branch. Kind 0 parses a folder listing page into a ListResult of
 * CloudItems plus the next-page marker. Kind 1 handles a name lookup, where 200 emits null and 409
 * carries the clashing item. A request error in either branch is handed to t_2.v together with the
 * sink; on every other path the sink gets one emit or emitError. Any kind other than 0 or 1
 * returns Unit without touching the sink.
 */
package app.cloud.drive;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import com.google.android.gms.internal.measurement.t_2;
import okhttp3.Response;
import java.net.HttpURLConnection;
import app.cloud.callbacks.IndexedState;
import vault2.CloudItem;
import vault2.IsoDateParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class CloudResponseHandler2 implements Function1 {

    /**
     * 0 selects the listing parser and 1 the name-lookup handler; the two-argument constructor
     * always picks 0.
     */
    public final int kind;

    public final EventSink callback;

    /**
     * Set as the parent of every CloudItem this handler builds.
     */
    public final CloudItem parent;

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                HttpResult httpResponse0 = (HttpResult) object;
                Intrinsics.checkNotNullParameter(httpResponse0, "response");
                byte[] data = httpResponse0.body;
                Throwable error = httpResponse0.error;
                final EventSink callback0 = this.callback;
                if (error != null) {
                    t_2.v("box list: request failure, error = ", CommonUtilKt.describeThrowable(error), "BoxCloudService", callback0, error);
                } else {
                    byte[] data2 = data;
                    if (data2 == null) {
                        CommonUtilKt.logDebug("BoxCloudService", "box list: response.data is null");
                        callback0.emitError(new CloudDriveError("Response data is null", 0));
                    } else {
                        try {
                            JsonValue json = new JsonValue(data2);
                            // toStringOrNull yields null when there is no marker, and that null is
                            // passed on in the ListResult.
                            String nextMarker = json.getChild("next_marker").toStringOrNull();
                            // A missing entries array gives an empty list, so the result is an
                            // empty page rather than an error.
                            ArrayList entries = json.getChild("entries").toListOrEmpty();
                            ArrayList result = new ArrayList();
                            Iterator entry = entries.iterator();
                            while (entry.hasNext()) {
                                JsonValue entry2 = (JsonValue) entry.next();
                                String itemType = entry2.getChild("type").toStringOrEmpty();
                                // Only file and folder entries are kept; any other type is
                                // skipped. For entries of types file, folder and some third type,
                                // the result has two items, the second with its folder flag true.
                                if (itemType.equals("file") || itemType.equals("folder")) {
                                    Date createdTime = null;
                                    // Each date is parsed on its own; a missing field reads as an
                                    // empty string, and any throw from the parser leaves just that
                                    // date null instead of failing the page.
                                    try {
                                        createdTime = IsoDateParser.parse(entry2.getChild("content_created_at").toStringOrEmpty());
                                    } catch (Throwable err) {
                                        createdTime = null;
                                    }
                                    Date modifiedTime = null;
                                    try {
                                        modifiedTime = IsoDateParser.parse(entry2.getChild("content_modified_at").toStringOrEmpty());
                                    } catch (Throwable err2) {
                                        modifiedTime = null;
                                    }
                                    // The thumbnail URL appends the entry id and /thumbnail.jpg to
                                    // the files endpoint, for folders as well as files.
                                    result.add(new CloudItem(IndexedState.SLOT_ONE, itemType.equals("folder"), createdTime, modifiedTime, entry2.getChild("name").toStringOrEmpty(), entry2.getChild("id").toStringOrEmpty(), entry2.getChild("size").toLong(), this.parent, (String) null, "https://api.box.com/2.0/files/" + entry2.getChild("id").toStringOrEmpty() + "/thumbnail.jpg"));
                                }
                            }
                            // The page is emitted only after every entry has been read; a throw
                            // anywhere in parsing skips this and reports Invalid response instead,
                            // so no partial page is emitted.
                            callback0.emit(new ListResult(nextMarker, result));
                        } catch (Throwable err3) {
                            CommonUtilKt.logDebug("BoxCloudService", "box list: Invalid response");
                            callback0.emitError(new CloudDriveError("Invalid response", 0));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                HttpResult httpResponse2 = (HttpResult) object;
                Intrinsics.checkNotNullParameter(httpResponse2, "response");
                Response response2 = httpResponse2.response;
                Throwable error2 = httpResponse2.error;
                EventSink callback2 = this.callback;
                if (error2 != null) {
                    String message = error2.getLocalizedMessage();
                    t_2.v("box getIdByParentAndName: request failure, error = ", message, "BoxCloudService", callback2, error2);
                } else {
                    // A 200 response emits null. A 409 is parsed for the conflicting item. Any
                    // other status, or no response at all, logs the status (null when absent) and
                    // emits an error.
                    if (response2 == null || response2.code() != HttpURLConnection.HTTP_OK) {
                        if (response2 == null || response2.code() != HttpURLConnection.HTTP_CONFLICT) {
                            Integer statusCode = response2 != null ? Integer.valueOf(response2.code()) : null;
                            CommonUtilKt.logDebug("BoxCloudService", "box getIdByParentAndName unknown status " + statusCode);
                            callback2.emitError(new CloudDriveError("box getIdByParentAndName error", 0));
                        } else {
                            // Any throw while parsing the 409 body is logged and turned into the
                            // same generic error.
                            try {
                                byte[] data3 = httpResponse2.body;
                                if (data3 != null) {
                                    JsonValue json2 = new JsonValue(data3);
                                    // The item is read from context_info.conflicts; when toMap
                                    // gives null for it, the else branch logs the raw body and
                                    // reports an error.
                                    JsonValue conflict = json2.getChild("context_info").getChild("conflicts");
                                    Map conflict2 = conflict.toMap();
                                    if (conflict2 != null) {
                                        String itemType0 = conflict.getChild("type").toStringOrNull();
                                        IndexedState file0 = IndexedState.SLOT_ONE;
                                        boolean isFolder0 = Intrinsics.areEqual(itemType0, "folder");
                                        String name = conflict.getChild("name").toStringOrEmpty();
                                        String childId0 = conflict.getChild("id").toStringOrEmpty();
                                        String folderCoverUrl = "https://api.box.com/2.0/files/" + conflict.getChild("id").toStringOrEmpty() + "/thumbnail.jpg";
                                        // Built from the conflict's type, name and id only, so
                                        // both dates are null and size is 0.
                                        callback2.emit(new CloudItem(file0, isFolder0, null, null, name, childId0, 0L, this.parent, (String) null, folderCoverUrl));
                                    } else {
                                        CommonUtilKt.logDebug("BoxCloudService", "box getIdByParentAndName error json: " + new String(data3, Charsets.UTF_8));
                                        callback2.emitError(new CloudDriveError("box getIdByParentAndName error", 0));
                                    }
                                } else {
                                    CommonUtilKt.logDebug("BoxCloudService", "box getIdByParentAndName no data");
                                    callback2.emitError(new CloudDriveError("box getIdByParentAndName error", 0));
                                }
                            } catch (Throwable err4) {
                                CommonUtilKt.logDebug("BoxCloudService", "box getIdByParentAndName error " + CommonUtilKt.describeThrowable(err4));
                                callback2.emitError(new CloudDriveError("box getIdByParentAndName error", 0));
                            }
                        }
                    } else {
                        callback2.emit((Object) null);
                    }
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * ctx is not kept; only the sink, parent and kind are stored.
     */
    public CloudResponseHandler2(EventSink callback, CloudContext ctx, CloudItem parent, int arg) {
        this.kind = arg;
        this.callback = callback;
        this.parent = parent;
    }

    public CloudResponseHandler2(EventSink callback, CloudItem parent) {
        this(callback, (CloudContext) null, parent, 0);
    }
}
