/*
 * Turns the HTTP reply of a Dropbox batch delete, or of a later status check on it, into one
 * outcome on an EventSink. A transport error is forwarded as is. Otherwise the body is parsed as
 * JSON and its ".tag" picks the branch: a finished batch hands "entries" and the paths to the
 * Function2 before emitting, a pending one emits a value the caller can act on, and anything else
 * is logged and reported as a CloudDriveError.
 */
package app.cloud.drive;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.util.List;

/**
 * State 0 handles the reply that starts a Dropbox batch delete; any other state handles a job
 * status check.
 */
public final class DropboxBatchDeleteCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Only 0 selects the start branch; every other value runs the status-check branch.
     */
    public final int state;
    /**
     * Called with the reply's "entries" child and the paths list; anything it throws becomes a
     * "delete fail" error instead of an invalid response.
     */
    public final kotlin.jvm.functions.Function2 continuation;
    public final EventSink owner;
    /**
     * Passed unchanged to the continuation next to the entries; this class never reads it
     * otherwise.
     */
    public final List paths;

    public DropboxBatchDeleteCallback(EventSink eventSink, kotlin.jvm.functions.Function2 callback, List list, int i) {
        this.state = i;
        this.owner = eventSink;
        this.continuation = callback;
        this.paths = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.state) {
            // "complete" applies the entries to the paths and emits null. "async_job_id" emits the
            // job id so the caller can poll it.
            case 0: {
                kotlin.jvm.functions.Function2 callback = this.continuation;
                List list = this.paths;
                HttpResult httpResult = (HttpResult) obj;
                // This check sits outside the try, so a null reply throws to the caller instead of
                // reaching the sink.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable th2 = httpResult.error;
                EventSink eventSink = this.owner;
                // A transport error skips parsing and logging and reaches the sink unwrapped.
                if (th2 != null) {
                    eventSink.emitError(th2);
                    return kotlin.Unit.INSTANCE;
                }
                try {
                    byte[] body = httpResult.body;
                    // A missing body throws here, and the outer catch turns it into "Invalid
                    // response".
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    JsonValue jsonValue = new JsonValue(body);
                    // A ".tag" that matches neither expected value falls through to the final else
                    // branch.
                    if (jsonValue.getChild(".tag").toStringOrEmpty().equals("complete")) {
                        // A failure while applying the entries is reported as a delete failure,
                        // not as an invalid response.
                        try {
                            callback.invoke(jsonValue.getChild("entries"), list);
                            eventSink.emit(null);
                        } catch (Throwable unused) {
                            CommonUtilKt.logDebug("DropboxCloudService", "dropbox batchDelete error1: " + jsonValue.value.toString());
                            eventSink.emitError(new CloudDriveError("delete fail", 0));
                        }
                    } else if (jsonValue.getChild(".tag").toStringOrEmpty().equals("async_job_id")) {
                        // The emitted type tells the subscriber the outcome: null means finished,
                        // and a String is the job id to poll.
                        eventSink.emit(jsonValue.getChild("async_job_id").toStringOrEmpty());
                    } else {
                        // The full JSON is logged so an unexpected tag can be inspected.
                        CommonUtilKt.logDebug("DropboxCloudService", "dropbox batchDelete error2: " + jsonValue.value.toString());
                        eventSink.emitError(new CloudDriveError("batchDelete error", 0));
                    }
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th3) {
                    // Reached by a parse failure, a null body or an exception from the sink
                    // outside the inner try.
                    CommonUtilKt.logDebug("DropboxCloudService", "dropbox batchDelete error " + CommonUtilKt.describeThrowable(th3));
                    eventSink.emitError(new CloudDriveError("Invalid response", 0));
                    return kotlin.Unit.INSTANCE;
                }
            }
            // In the status reply, TRUE means done and applied, and FALSE means still in progress
            // so the caller should poll again.
            default: {
                kotlin.jvm.functions.Function2 callback2 = this.continuation;
                List list2 = this.paths;
                HttpResult httpResult2 = (HttpResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult2, "response");
                Throwable th4 = httpResult2.error;
                EventSink eventSink2 = this.owner;
                if (th4 != null) {
                    eventSink2.emitError(th4);
                    return kotlin.Unit.INSTANCE;
                }
                try {
                    byte[] body2 = httpResult2.body;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body2);
                    JsonValue jsonValue2 = new JsonValue(body2);
                    // Same parsing as the start branch, but here the finished and pending outcomes
                    // are emitted as Booleans.
                    if (jsonValue2.getChild(".tag").toStringOrEmpty().equals("complete")) {
                        try {
                            callback2.invoke(jsonValue2.getChild("entries"), list2);
                            eventSink2.emit(Boolean.TRUE);
                        } catch (Throwable unused2) {
                            CommonUtilKt.logDebug("DropboxCloudService", "dropbox batchDelete error3: " + jsonValue2.value.toString());
                            eventSink2.emitError(new CloudDriveError("delete fail", 0));
                        }
                    } else if (jsonValue2.getChild(".tag").toStringOrEmpty().equals("in_progress")) {
                        // FALSE leaves the paths untouched; they are applied only once a later
                        // check sees "complete".
                        eventSink2.emit(Boolean.FALSE);
                    } else {
                        CommonUtilKt.logDebug("DropboxCloudService", "dropbox batchDelete error4: " + jsonValue2.value.toString());
                        eventSink2.emitError(new CloudDriveError("batchDelete error", 0));
                    }
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th5) {
                    // Every failure in this branch ends as the same "Invalid response" error, so
                    // the cause survives only in the log.
                    CommonUtilKt.logDebug("DropboxCloudService", "dropbox batchDelete error " + CommonUtilKt.describeThrowable(th5));
                    eventSink2.emitError(new CloudDriveError("Invalid response", 0));
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
    }
}
