/*
 * Turns an HttpResult into a result for one of two cloud operations, chosen by the constructor
 * that built the object. The shared fields hold differently typed values in each state and are
 * cast back inside invoke. In state 0 the JSON fields errno and path decide whether a new folder
 * CloudItem or an error goes to a two-argument (item, error) callback. In state 1 the status code
 * decides: 202 emits null, 201 emits the single entry id, and any other status is checked for an
 * item_name_in_use conflict before an error is emitted to an EventSink. A transport error in
 * either state is passed on without reading the body.
 */
package app.cloud.drive;

import app.cloud.CloudCompat;
import app.cloud.callbacks.IndexedState;
import vault2.CloudItem;
import app.editor2.ViewUtils;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.vault2.CloudEntry;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.util.ArrayList;

// State 0 handles the result of a Baidu folder creation, any other state the result of a Box upload commit.
public final class CloudFolderCallback implements kotlin.jvm.functions.Function1 {
    public final int state;
    /**
     * A Function2 in state 0 and an EventSink in state 1.
     */
    public final Object callback;
    /**
     * BaiduPanService in state 0 and BoxCloudService in state 1.
     */
    public final CloudContext context;
    /**
     * In state 0 it picks the new item's path: "/" plus appsFolder when true, the response path
     * when false. In state 1 it gates conflict recovery.
     */
    public final boolean isLoggedIn;
    /**
     * State 0 copies it into the new CloudItem. State 1 compares it with the conflicting file's
     * sha1.
     */
    public final String remotePath;
    /**
     * A CloudItem passed into the new item in state 0, and a CloudEntry that may be cleared and
     * unlinked in state 1.
     */
    public final Object uploadRequest;

    /**
     * Builds the state 0 handler for Baidu folder creation; its argument order differs from the
     * Box constructor.
     */
    public CloudFolderCallback(kotlin.jvm.functions.Function2 callback, boolean z, String str, BaiduPanService baiduPanService, CloudItem cloudItem) {
        this.state = 0;
        this.callback = callback;
        this.isLoggedIn = z;
        this.remotePath = str;
        this.context = baiduPanService;
        this.uploadRequest = cloudItem;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.state) {
            case 0: {
                kotlin.jvm.functions.Function2 resultCallback = (kotlin.jvm.functions.Function2) this.callback;
                HttpResult httpResult = (HttpResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable th2 = httpResult.error;
                // A request failure goes straight to the callback, and the body is never parsed.
                if (th2 != null) {
                    resultCallback.invoke(null, th2);
                    return kotlin.Unit.INSTANCE;
                }
                try {
                    byte[] body = httpResult.body;
                    // A null body throws here and is caught below, so it reaches the callback as
                    // the thrown error.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    JsonValue jsonValue = new JsonValue(body);
                    Integer intOrNull = CommonUtilKt.optIntOrNull(jsonValue.getChild("errno").getValue());
                    String string = jsonValue.getChild("path").toStringOrNull();
                    // A missing errno or path gives a generic error with code 0. A present but
                    // nonzero errno instead carries the raw JSON text in its error.
                    if (intOrNull == null || string == null) {
                        CommonUtilKt.logDebug("BaiduPanService", "baidu createFolder error " + jsonValue.getValue().toString());
                        resultCallback.invoke(null, new CloudDriveError("Error", 0));
                    } else {
                        if (intOrNull.intValue() == 0) {
                            // For example, appsFolder "vault" gives the path "/vault", whatever
                            // path the response returned.
                            if (this.isLoggedIn) {
                                // Both date arguments come from the same ctime value read as
                                // seconds, and the size is 0.
                                resultCallback.invoke(new CloudItem(IndexedState.SLOT_FOUR, true, CommonUtilKt.dateFromSeconds(jsonValue.getChild("ctime").toDouble()), CommonUtilKt.dateFromSeconds(jsonValue.getChild("ctime").toDouble()), this.remotePath, "/" + ((BaiduPanService) this.context).appsFolder, 0L, (CloudItem) this.uploadRequest, null, null), null);
                            } else {
                                resultCallback.invoke(new CloudItem(IndexedState.SLOT_FOUR, true, CommonUtilKt.dateFromSeconds(jsonValue.getChild("ctime").toDouble()), CommonUtilKt.dateFromSeconds(jsonValue.getChild("ctime").toDouble()), this.remotePath, string, 0L, (CloudItem) this.uploadRequest, null, null), null);
                            }
                        } else {
                            CommonUtilKt.logDebug("BaiduPanService", "baidu createFolder error " + jsonValue.getValue().toString());
                            String jsonValue2 = jsonValue.getValue().toString();
                            resultCallback.invoke(null, new CloudDriveError(jsonValue2));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th3) {
                    ViewUtils.logMessage("baidu createFolder error ", CommonUtilKt.describeThrowable(th3), "BaiduPanService");
                    resultCallback.invoke(null, th3);
                    return kotlin.Unit.INSTANCE;
                }
            }
            default: {
                EventSink eventSink = (EventSink) this.callback;
                HttpResult httpResult2 = (HttpResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult2, "response");
                okhttp3.Response httpResponse = httpResult2.response;
                Throwable th4 = httpResult2.error;
                // The request failed, so the status and body are never examined.
                if (th4 != null) {
                    com.google.android.gms.internal.measurement.t_2.v("box commit upload: request failure, error = ", CommonUtilKt.describeThrowable(th4), "BoxCloudService", eventSink, th4);
                    return kotlin.Unit.INSTANCE;
                }
                byte[] bArr = httpResult2.body;
                // 202 counts as success with no id and is tested before the body is read.
                if (httpResponse != null && httpResponse.code() == java.net.HttpURLConnection.HTTP_ACCEPTED) {
                    eventSink.emit(null);
                    return kotlin.Unit.INSTANCE;
                } else if (bArr != null && httpResponse != null && httpResponse.code() == java.net.HttpURLConnection.HTTP_CREATED) {
                    try {
                        ArrayList listOrEmpty = new JsonValue(bArr).getChild("entries").toListOrEmpty();
                        // Zero entries and two or more entries are both reported as errors.
                        if (listOrEmpty.size() == 1) {
                            eventSink.emit(((JsonValue) listOrEmpty.get(0)).getChild("id").toStringOrEmpty());
                        } else {
                            CommonUtilKt.logDebug("BoxCloudService", "box commit upload: response data entries not one:" + listOrEmpty.size());
                            String str8 = "box commit upload: response data entries not one:" + listOrEmpty.size();
                            eventSink.emitError(new CloudDriveError(str8));
                        }
                        return kotlin.Unit.INSTANCE;
                    } catch (Throwable th5) {
                        com.google.android.gms.internal.measurement.t_2.v("box commit upload: error ", CommonUtilKt.describeThrowable(th5), "BoxCloudService", eventSink, th5);
                        return kotlin.Unit.INSTANCE;
                    }
                } else {
                    // An empty string stands in for a missing body, so the log and error text can
                    // still be built.
                    String str9 = bArr == null ? "" : new String(bArr, kotlin.text.Charsets.UTF_8);
                    StringBuilder sb = new StringBuilder("box commit upload: unknown status ");
                    sb.append(httpResponse != null ? Integer.valueOf(httpResponse.code()) : null);
                    sb.append(" responseString: ");
                    sb.append(str9);
                    CommonUtilKt.logDebug("BoxCloudService", sb.toString());
                    // Conflict recovery is tried only when a body exists.
                    String str11 = bArr == null ? null : new String(bArr, kotlin.text.Charsets.UTF_8);
                    if (str11 != null) {
                        CommonUtilKt.logDebug("BoxCloudService", "box commit: unknown status errorString ".concat(str11));
                        JsonValue errorJson = null;
                        // A body that is not JSON leaves errorJson null, which skips recovery and
                        // falls through to the generic error.
                        try {
                            kotlin.jvm.internal.Intrinsics.checkNotNull(bArr);
                            errorJson = new JsonValue(bArr);
                        } catch (Throwable th6) {
                            // the body is not JSON
                        }
                        BoxCloudService boxCloudService = (BoxCloudService) this.context;
                        String rootFolderId = boxCloudService.getRootFolderId();
                        // Recovery needs all four conditions: the flag is set, the JSON parsed,
                        // the code is item_name_in_use, and a root folder id is known.
                        if (this.isLoggedIn && errorJson != null && errorJson.getChild("code").toStringOrEmpty().equals("item_name_in_use") && rootFolderId != null) {
                            JsonValue child = errorJson.getChild("context_info").getChild("conflicts");
                            String stringOrNull = child.getChild("type").toStringOrNull();
                            String stringOrNull2 = child.getChild("sha1").toStringOrNull();
                            // A file conflict with a matching sha1 whose id has no record in
                            // queryCloudFile is treated as an earlier successful commit, and its
                            // id is emitted. Any other conflict clears the entry's sourcePath and
                            // removes its cloud id before the error below.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(stringOrNull, "file") && kotlin.jvm.internal.Intrinsics.areEqual(stringOrNull2, this.remotePath)) {
                                String stringOrEmpty = child.getChild("id").toStringOrEmpty();
                                if (CloudCompat.queryCloudFile(AppScope.scope, IndexedState.SLOT_ONE, rootFolderId, stringOrEmpty) == null) {
                                    CommonUtilKt.logDebug("BoxCloudService", "box commit already commited");
                                    eventSink.emit(stringOrEmpty);
                                    return kotlin.Unit.INSTANCE;
                                }
                            } else {
                                ((CloudEntry) this.uploadRequest).sourcePath = null;
                                CloudCompat.removeCloudId(AppScope.scope, (CloudEntry) this.uploadRequest);
                            }
                        }
                    }
                    // Reached by unknown statuses, by a matching conflict that already has a
                    // record, and after the cleanup for a non-matching conflict. The status is
                    // null when there is no response.
                    StringBuilder sb2 = new StringBuilder("box commit upload: unknown status ");
                    sb2.append(httpResponse != null ? Integer.valueOf(httpResponse.code()) : null);
                    sb2.append(" responseString: ");
                    sb2.append(str9);
                    String sb3 = sb2.toString();
                    eventSink.emitError(new CloudDriveError(sb3));
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
    }

    /**
     * Builds the state 1 handler for a Box upload commit.
     */
    public CloudFolderCallback(EventSink callback, BoxCloudService boxCloudService, boolean z, String str, CloudEntry cloudEntry) {
        this.state = 1;
        this.callback = callback;
        this.context = boxCloudService;
        this.isLoggedIn = z;
        this.remotePath = str;
        this.uploadRequest = cloudEntry;
    }
}
