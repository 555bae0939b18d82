/*
 * Turns the HTTP result of a single OneDrive item lookup into one event on callback. Because kind
 * is fixed at 2 and the switch has only a default branch, invoke always takes the same path. A
 * transport error goes to t_2.v together with the callback, and a missing body or an itemNotFound
 * code emits null. A body without an id emits a CloudDriveError, and a readable item emits a
 * CloudItem under parent. Any exception while reading the JSON is logged with the status and
 * headers and turned into one Invalid response error.
 */
package app.cloud.drive;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import com.google.android.gms.internal.measurement.t_2;
import okhttp3.Response;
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

// CloudResponseHandler2's default kind (OneDrive's app-folder lookup): nothing in the program creates it (Box makes
// kind 0, the Box upload preflight kind 1; the OneDrive client looks its folders up itself). The lines stand here
// unchanged; this file stays out of the build.
final class CloudResponseHandler2UncalledCases {
    public final int kind = 2;
    public final EventSink callback = null;
    public final CloudItem parent = null;

    /**
     * object must be an HttpResult; a null argument fails the checkNotNullParameter call with an
     * exception before anything is logged or emitted.
     */
    public final Object invoke(Object object) {
        switch (this.kind) {
            default:
                HttpResult httpResponse3 = (HttpResult) object;
                Intrinsics.checkNotNullParameter(httpResponse3, "response");
                Response response3 = httpResponse3.response;
                byte[] data0 = httpResponse3.body;
                Throwable error3 = httpResponse3.error;
                EventSink callback3 = this.callback;
                // The error field wins over the body: when error is set, the body is never parsed.
                if (error3 != null) {
                    String message0 = CommonUtilKt.describeThrowable(error3);
                    t_2.v("onedrive getAppDataFolderId: request failure, error = ", message0, "OneDriveCloudDriveService", callback3, error3);
                } else {
                    byte[] data1 = data0;
                    if (data1 == null) {
                        CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive list: response.data is null");
                        // A missing body is treated like not found and emits null rather than an
                        // error. This is unlike the Box listing in kind 0.
                        callback3.emit((Object) null);
                    } else {
                        try {
                            JsonValue json3 = new JsonValue(data1);
                            // error4 is read before the id check, so a body that holds both an
                            // error object and an id still goes through the itemNotFound test
                            // first.
                            JsonValue error4 = json3.getChild("error");
                            // An itemNotFound error code from OneDrive means the folder does not
                            // exist yet, so null is emitted. Any other body without an id is an
                            // error.
                            if (Intrinsics.areEqual(error4.getChild("code").toStringOrNull(), "itemNotFound")) {
                                callback3.emit((Object) null);
                            } else if (json3.getChild("id").toStringOrNull() == null) {
                                // The raw JSON is logged only in this branch, so an unexpected
                                // reply can be inspected; the emitted error carries code 0 and no
                                // detail from the body.
                                CommonUtilKt.logDebug("OneDriveCloudDriveService", "repsonse string " + json3.value.toString());
                                callback3.emitError(new CloudDriveError("Error", 0));
                            } else {
                                String name0 = json3.getChild("name").toStringOrEmpty();
                                String childId1 = json3.getChild("id").toStringOrEmpty();
                                // The same JSON object supplies name, id, size and both
                                // timestamps; size is read as a long, so a large file size is not
                                // cut to int range.
                                long fileSize = json3.getChild("size").toLong();
                                String modifiedTimestamp = json3.getChild("lastModifiedDateTime").toStringOrEmpty();
                                String createdTimestamp = json3.getChild("createdDateTime").toStringOrEmpty();
                                Date modifiedAt = DateUtils.parse(modifiedTimestamp);
                                Date createdAt = DateUtils.parse(createdTimestamp);
                                // An item is a folder when it has any folder child at all, judged
                                // by comparing that child with the empty JSON value.
                                boolean folder0 = !Intrinsics.areEqual(json3.getChild("folder").value, JsonValue.EMPTY.value);
                                // The resulting CloudItem always gets this.parent as its parent,
                                // not anything from the reply, so the caller decides where the
                                // item sits.
                                callback3.emit(new CloudItem(IndexedState.SLOT_THREE, folder0, createdAt, modifiedAt, name0, childId1, fileSize, this.parent, (String) null, (String) null));
                            }
                        } catch (Throwable err7) {
                            // On a parse failure, the status and every header are logged to help
                            // diagnose the response, and then a single error is emitted.
                            CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getAppDataFolderId: Invalid response");
                            Response response5 = response3;
                            if (response5 != null) {
                                t_2.r(response5.code(), "onedrive getAppDataFolderId: response statusCode = ", "OneDriveCloudDriveService");
                                Iterator headerIterator = (Iterator) response5.headers().iterator();
                                // index numbers the headers from 0 in iteration order, so a reply
                                // with Content-Type then Date logs them as header field [0] and
                                // header field [1].
                                int index = 0;
                                while (headerIterator.hasNext()) {
                                    Pair header = (Pair) headerIterator.next();
                                    CommonUtilKt.logDebug("OneDriveCloudDriveService", "header field [" + index + "]: [" + (String) header.getFirst() + " : " + (String) header.getSecond() + "]");
                                    index++;
                                }
                            } else {
                                CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getAppDataFolderId: response = null");
                            }
                            // The error is emitted after the logging whether or not a response
                            // object was present.
                            callback3.emitError(new CloudDriveError("Invalid response", 0));
                        }
                    }
                }
                // The outcome reaches the caller only through callback; the return value is always
                // Unit.
                return Unit.INSTANCE;
        }
    }
}
