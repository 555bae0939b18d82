/*
 * Handles the HTTP reply for one page of upload-session parts. On a 200 reply with a body, it
 * parses the JSON "entries" into maps of part_id, offset, size and sha1, updates the two shared
 * IntRef counters, and then emits the list to the EventSink. The counters belong to the caller,
 * which reads them after each callback to decide whether to ask for another page. A request error
 * or a parse failure goes to t_2.v with the listener, and a non-200 or bodiless reply goes to
 * emitError. The two modes differ only in whether each part map is copied into a HashMap.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.collections.MapsKt;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;
import java.net.HttpURLConnection;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Chosen by mode: 0 emits the maps built by mapOf, and any other value emits a HashMap copy of
 * each.
 */
public final class BoxPartsUploadCallback implements Function1 {
    /**
     * Only zero versus non-zero matters, because every non-zero value takes the default branch.
     */
    public final int mode;
    /**
     * Only written here, never read: holds the total_count from the last page that parsed far
     * enough.
     */
    public final IntRef totalCountRef;
    /**
     * Only written here, never read: set to the reply's offset plus limit, which is where the next
     * page starts.
     */
    public final IntRef offsetRef;
    public final EventSink listener;

    /**
     * The refs and the listener are stored as given, so the caller sees every update made through
     * them.
     */
    public BoxPartsUploadCallback(IntRef totalCountRef, IntRef offsetRef, EventSink listener, int i) {
        this.mode = i;
        this.totalCountRef = totalCountRef;
        this.offsetRef = offsetRef;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // Stays null, so when there is no Response the error text ends in "null", just like the
        // logged text.
        Integer missingStatus = null;
        EventSink listener = this.listener;
        IntRef offsetRef = this.offsetRef;
        IntRef totalCountRef = this.totalCountRef;
        switch (mode) {
            case 0: {
                HttpResult response = (HttpResult) p1;
                Intrinsics.checkNotNullParameter(response, "response");
                Response resp = response.response;
                Throwable error = response.error;
                // A transport error skips everything else; the body and the status are never
                // looked at.
                if (error == null) {
                    byte[] respData = response.body;
                    // Parsing needs a body, a Response and a status of exactly 200. Any other
                    // status, including another 2xx such as 201, goes to the unknown-status
                    // branch.
                    if (respData != null && resp != null && resp.code() == HttpURLConnection.HTTP_OK) {
                        try {
                            JsonValue json = new JsonValue(respData);
                            ArrayList partsList = new ArrayList<>();
                            // A missing "entries" child gives an empty list, so an empty page
                            // still updates the counters and emits an empty list.
                            for (JsonValue fileJson : (ArrayList<JsonValue>) json.getChild("entries").toListOrEmpty()) {
                                String partId = fileJson.getChild("part_id").toStringOrEmpty();
                                Pair partIdPair = new Pair("part_id", partId);
                                Long offset = fileJson.getChild("offset").toLong();
                                Pair offsetPair = new Pair("offset", offset);
                                Long size = fileJson.getChild("size").toLong();
                                Pair sizePair = new Pair("size", size);
                                // sha1 can be null here, while part_id falls back to an empty
                                // string, so consumers must allow a null value under "sha1".
                                String sha1 = fileJson.getChild("sha1").toStringOrNull();
                                partsList.add(MapsKt.mapOf(partIdPair, offsetPair, sizePair, new Pair("sha1", sha1)));
                            }
                            totalCountRef.element = json.getChild("total_count").toInt();
                            // Example: offset 0 and limit 100 set offsetRef to 100. With a
                            // total_count of 250, the caller would still need the pages at 100 and
                            // 200.
                            int limit = json.getChild("limit").toInt();
                            // The next page starts right after the entries of this one.
                            offsetRef.element = json.getChild("offset").toInt() + limit;
                            // The emit comes after both counters are written, so a listener that
                            // reacts to it already sees the new offset.
                            listener.emit(partsList);
                        } catch (Throwable errThrowable) {
                            com.google.android.gms.internal.measurement.t_2.v("box parts upload: error = ",
                                    CommonUtilKt.describeThrowable(errThrowable), "BoxCloudService", listener, errThrowable);
                        }
                    } else {
                        // The status text is built twice, once for the log and once for the
                        // CloudDriveError passed to emitError.
                        CommonUtilKt.logDebug("BoxCloudService",
                                "box parts upload: unknown status "
                                + String.valueOf(resp != null ? Integer.valueOf(resp.code()) : null));
                        String msg = "box parts upload: unknown status "
                                + (resp != null ? Integer.valueOf(resp.code()) : missingStatus);
                        listener.emitError(new CloudDriveError(msg));
                    }
                } else {
                    com.google.android.gms.internal.measurement.t_2.v("box parts upload: request failure, error = ",
                            CommonUtilKt.describeThrowable(error), "BoxCloudService", listener, error);
                }
                return Unit.INSTANCE;
            }
            // Same flow as mode 0; only the way each part map is added differs.
            default: {
                HttpResult response = (HttpResult) p1;
                Intrinsics.checkNotNullParameter(response, "response");
                Response resp = response.response;
                Throwable error = response.error;
                if (error == null) {
                    byte[] respData = response.body;
                    if (respData != null && resp != null && resp.code() == HttpURLConnection.HTTP_OK) {
                        try {
                            JsonValue json = new JsonValue(respData);
                            ArrayList partsList = new ArrayList<>();
                            Iterator iterator = json.getChild("entries").toListOrEmpty().iterator();
                            while (iterator.hasNext()) {
                                JsonValue fileJson = (JsonValue) iterator.next();
                                String partId = fileJson.getChild("part_id").toStringOrEmpty();
                                Pair partIdPair = new Pair("part_id", partId);
                                Long offset = fileJson.getChild("offset").toLong();
                                Pair offsetPair = new Pair("offset", offset);
                                Long size = fileJson.getChild("size").toLong();
                                Pair sizePair = new Pair("size", size);
                                String sha1 = fileJson.getChild("sha1").toStringOrNull();
                                Map entryMap = MapsKt.mapOf(partIdPair, offsetPair, sizePair, new Pair("sha1", sha1));
                                // Each part is handed on as a mutable copy.
                                partsList.add(new HashMap(entryMap));
                            }
                            totalCountRef.element = json.getChild("total_count").toInt();
                            int limitVal = json.getChild("limit").toInt();
                            offsetRef.element = json.getChild("offset").toInt() + limitVal;
                            listener.emit(partsList);
                        } catch (Throwable errThrowable) {
                            com.google.android.gms.internal.measurement.t_2.v("box parts upload: error = ",
                                    CommonUtilKt.describeThrowable(errThrowable), "BoxCloudService", listener, errThrowable);
                        }
                    } else {
                        CommonUtilKt.logDebug("BoxCloudService",
                                "box parts upload: unknown status "
                                + String.valueOf(resp != null ? Integer.valueOf(resp.code()) : null));
                        String msg = "box parts upload: unknown status "
                                + (resp != null ? Integer.valueOf(resp.code()) : missingStatus);
                        listener.emitError(new CloudDriveError(msg));
                    }
                } else {
                    com.google.android.gms.internal.measurement.t_2.v("box parts upload: request failure, error = ",
                            CommonUtilKt.describeThrowable(error), "BoxCloudService", listener, error);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
