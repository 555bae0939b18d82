/*
 * Serves as a one-argument callback in several roles chosen by kind, each constructor fixing what
 * the shared fields hold. Kind 0, given a continuation, posts a request to open an upload session
 * with the file name, size and folder id, and a ContinuationStep gets the reply. Kind 1 takes a
 * received count for a near-drop transfer, stores it, logs now and then, and maps it onto the
 * upper half of the manager's progress. Kind 2 and every other kind take a sent count and report
 * count divided by size through ProgressReporter under the route's uriPattern.
 */
package app.cloud.drive;

import app.server.Route;
import app.ui.CallbackWrapper;
import app.ui.ContinuationStep;
import app.ui.ObjectHolder;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.JsonRequestBody;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;
import com.google.android.gms.internal.measurement.t_2;
import app.progress.ProgressReporter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.util.StringUtils;
import app.garvito.NearDropManager;
import app.garvito.FileRequestHandler;
import app.garvito.ControlRouteHandler;
import app.garvito.TransferState;
import kotlin.Pair;
import kotlin.Unit;

import java.io.Serializable;
import java.util.Map;

public final class TransferCallbackHandler implements Function1 {

    public final int kind;

    /**
     * The total the counts are measured against; kind 0 sends it as file_size.
     */
    public final long size;

    /**
     * Holds an ObjectRef of the file name for kind 0, a LongRef for the received count in kind 1,
     * or the ProgressReporter otherwise; the casts in invoke depend on the constructor that set
     * it.
     */
    public final Object source;

    public final Serializable tag;

    public final Object target;

    @Override
    public final Object invoke(Object progress0) {
        long progress;
        double progressValue;
        Unit unit = Unit.INSTANCE;
        Serializable tag0 = this.tag;
        Object target0 = this.target;
        Object source0 = this.source;
        long size0 = this.size;
        switch (this.kind) {
            case 0:
                ObjectRef source1 = (ObjectRef) source0;
                String folderId = (String) tag0;
                Map headers0 = (Map) target0;
                EventSink cont = (EventSink) progress0;
                Intrinsics.checkNotNullParameter(cont, "continuation");
                // The name is read from the ObjectRef at call time, and the same ref is passed on
                // to the ContinuationStep.
                Object value0 = source1.element;
                Pair pair0 = new Pair("file_name", value0);
                Pair pair1 = new Pair("file_size", size0);
                Pair pair2 = new Pair("folder_id", folderId);
                Map requestBody = kotlin.collections.MapsKt.mapOf(pair0, pair1, pair2);
                okhttp3.OkHttpClient defaultTimeout = TimeoutDefaults.defaults;
                ObjectHolder request = ThumbnailUtils.buildRequest("https://upload.box.com/api/2.0/files/upload_sessions", HttpMethod.post, requestBody, JsonRequestBody.INSTANCE, headers0);
                ContinuationStep callback = new ContinuationStep(23, cont, source1);
                CallbackWrapper wrapper = new CallbackWrapper(callback, 1);
                request.subscribe(null, wrapper);
                return unit;
            case 1:
                LongRef source2 = (LongRef) source0;
                kotlin.jvm.internal.Ref.DoubleRef lastLogTime = (kotlin.jvm.internal.Ref.DoubleRef) tag0;
                NearDropManager target1 = (NearDropManager) target0;
                progress = ((Long) progress0).longValue();
                long received = progress;
                // The latest count is stored on every call, before the throttled log check.
                source2.element = received;
                double curTime = t_2.a();
                // The log is throttled to at most once every 30 units of t_2.element(), but progress is
                // still updated on every call.
                if (curTime - lastLogTime.element > 30.0) {
                    lastLogTime.element = t_2.a();
                    Long long0 = Long.valueOf(progress);
                    Long long1 = size0;
                    CommonUtilKt.logDebug("NearDropManager", StringUtils.startBuilder("nearby drop: progress ", " / ", long0).append(long1).toString());
                }
                double double1 = (double) progress;
                // Received progress fills 0.5 to 1.0: with size 1000 and 500 received, 0.5 + 500 /
                // 1000 / 2 gives 0.75.
                progressValue = 0.5 + double1 / (double) size0 / 2.0;
                target1.progress = progressValue;
                target1.updateStatus(TransferState.RECEIVING);
                return unit;
            case 2:
                ProgressReporter source3 = (ProgressReporter) source0;
                Route fileRoute = (FileRequestHandler) target0;
                String tag2 = (String) tag0;
                progress = ((Long) progress0).longValue();
                progressValue = (double) progress;
                double double2 = (double) size0;
                // A plain ratio: 50 of 200 gives 0.25. A size of 0 throws nothing but gives an
                // infinite value, or NaN for a count of 0.
                progressValue /= double2;
                String path = fileRoute.uriPattern;
                ProgressReporter.report(source3, path, tag2, progressValue);
                return unit;
            default:
                ProgressReporter source4 = (ProgressReporter) source0;
                Route controlRoute = (ControlRouteHandler) target0;
                String tag3 = (String) tag0;
                progress = ((Long) progress0).longValue();
                progressValue = (double) progress;
                double value1 = (double) size0;
                progressValue /= value1;
                path = controlRoute.uriPattern;
                ProgressReporter.report(source4, path, tag3, progressValue);
                return unit;
        }
    }

    /**
     * Sets kind 0; path is the folder id, and headers go with the session request.
     */
    public TransferCallbackHandler(ObjectRef value, long size1, String path, Map headers) {
        this.kind = 0;
        this.source = value;
        this.size = size1;
        this.tag = path;
        this.target = headers;
    }

    /**
     * kind0 must be 2, for a FileRequestHandler, or some other value, for a ControlRouteHandler. Any other
     * type for viewAttacher fails the cast.
     */
    public TransferCallbackHandler(long size1, ProgressReporter tracker, Route viewAttacher, String path, int kind0) {
        // Kinds 0 and 1 would select branches whose casts expect other field types.
        this.kind = kind0;
        this.size = size1;
        this.source = tracker;
        this.tag = path;
        this.target = viewAttacher;
    }

    public TransferCallbackHandler(LongRef value, kotlin.jvm.internal.Ref.DoubleRef timestamp, long size1, NearDropManager manager) {
        // Sets kind 1; timestamp holds the time of the last progress log and is updated whenever a
        // log is written.
        this.kind = 1;
        this.source = value;
        this.tag = timestamp;
        this.size = size1;
        this.target = manager;
    }
}
