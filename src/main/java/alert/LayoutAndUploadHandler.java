/*
 * Serves two unrelated jobs, picked by mode. Modes 0 and 1 come from the first constructor and are
 * identical layout recipes. Invoked with a ConstraintMaker, they hang a full-width view of height
 * groupId below whichever view the ObjectRef holds at that moment, or below the layout's b side
 * when it holds none. Mode 2 comes from the second constructor and is invoked with an HttpResult
 * from an upload-info request. It parses the JSON body and emits either a ListRequest or a
 * CloudDriveError on the EventSink. Every call returns Unit.
 */
package alert;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ConstraintMaker;

import app.ui.ViewConstraint;

import app.cloud.drive.ListRequest;

import app.cloud.callbacks.UploadError;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutAndUploadHandler implements kotlin.jvm.functions.Function1 {
    public final int mode;
    /**
     * callback and fallbackName hold different types per constructor: an ObjectRef and a
     * ConstraintLayout, or an EventSink and a String. invoke casts them by mode, so mode must
     * match the constructor that built the object.
     */
    public final Object callback;
    public final Object fallbackName;
    public final int groupId;

    public LayoutAndUploadHandler(kotlin.jvm.internal.Ref.ObjectRef objectRef, ConstraintLayout constraintLayout, int groupId, int mode) {
        this.mode = mode;
        callback = objectRef;
        fallbackName = constraintLayout;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                ConstraintLayout layout = (ConstraintLayout) fallbackName;
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int height = groupId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                // The ref is read at invoke time, so a view assigned to it after construction is
                // still used.
                Object anchor = ((kotlin.jvm.internal.Ref.ObjectRef) callback).element;
                if (anchor != null) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g);
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(layout).b);
                }
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.height.setMargin((float) height);
                break;
            }
            case 1: {
                ConstraintLayout layout = (ConstraintLayout) fallbackName;
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int height = groupId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                Object anchor = ((kotlin.jvm.internal.Ref.ObjectRef) callback).element;
                if (anchor != null) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g);
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(layout).b);
                }
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.height.setMargin((float) height);
                break;
            }
            default: {
                EventSink eventSink = (EventSink) callback;
                int group = groupId;
                String fallbackPath = (String) fallbackName;
                HttpResult httpResult = (HttpResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // A transport error short-circuits: it is logged and reported as
                // UploadError.networkError without the body being read.
                if (error != null) {
                    CommonUtilKt.logDebug("BaiduPanService", "Baidu getUploadInfo " + error);
                    eventSink.emitError(new CloudDriveError(UploadError.networkError));
                } else {
                    try {
                        Object empty = JsonValue.EMPTY;
                        byte[] body = httpResult.body;
                        // A null body throws here, and the catch below turns that into the same
                        // networkError as a failed request.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                        JsonValue jsonValue = new JsonValue(body);
                        // return_type is checked before errno, so return_type 2 wins even when
                        // errno is nonzero. For {"return_type":2,"info":{"fs_id":123,"path":"/a"}}
                        // this emits ListRequest("123", null, null, null, "/a", 14).
                        if (jsonValue.getChild("return_type").toInt() == 2) {
                            eventSink.emit(new ListRequest(String.valueOf(jsonValue.getChild("info").getChild("fs_id").toLong()), null, null, null, jsonValue.getChild("info").getChild("path").toStringOrEmpty(), 14));
                        } else if (jsonValue.getChild("errno").toInt() != 0) {
                            CommonUtilKt.logDebug("BaiduPanService", "baidu getUploadInfo error: " + jsonValue.value.toString());
                            eventSink.emitError(new CloudDriveError("errno: " + jsonValue.getChild("errno").toInt()));
                        } else {
                            // Otherwise the JSON block_list is copied as ints, so block_list
                            // [0,1,2] becomes Integers 0, 1 and 2.
                            ArrayList blockList = new ArrayList();
                            String uploadId = jsonValue.getChild("uploadid").toStringOrEmpty();
                            Iterator it = jsonValue.getChild("block_list").toListOrEmpty().iterator();
                            while (it.hasNext()) {
                                blockList.add(Integer.valueOf(((JsonValue) it.next()).toInt()));
                            }
                            Integer boxedGroup = Integer.valueOf(group);
                            String path = jsonValue.getChild("path").toStringOrNull();
                            // When toStringOrNull yields null, the name passed to the second
                            // constructor is used as the path instead.
                            if (path == null) {
                                path = fallbackPath;
                            }
                            eventSink.emit(new ListRequest(null, uploadId, blockList, boxedGroup, path, 1));
                        }
                    } catch (Throwable e) {
                        CommonUtilKt.logDebug("BaiduPanService", "baidu getUploadInfo error: " + CommonUtilKt.describeThrowable(e));
                        eventSink.emitError(new CloudDriveError(UploadError.networkError));
                    }
                }
                return unit;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Sets mode 2 itself; the argument order differs from the field order, and name is stored in
     * fallbackName.
     */
    public LayoutAndUploadHandler(EventSink eventSink, int groupId, String name) {
        mode = 2;
        callback = eventSink;
        this.groupId = groupId;
        fallbackName = name;
    }
}
