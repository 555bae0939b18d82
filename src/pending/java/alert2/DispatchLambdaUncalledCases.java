// DispatchLambda's kind 4 (a Box request to api.box.com/2.0/files/content with the name and the parent id, answered
// through CloudResponseHandler). Nothing creates kind 4: no `new DispatchLambda(.., 4)` in Java nor `DispatchLambda(.., 4)`
// in Kotlin, under any name repointed to it (BoxCloudService.kt makes its own Box requests). The case is moved here
// unchanged from DispatchLambda.java, with the import only it used; this file stays out of the build (see the README).
package alert2;

import app.cloud.drive.BoxCloudService;
import app.cloud.drive.CloudResponseHandler;
import app.ui.CallbackWrapper;
import app.ui.ObjectHolder;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.JsonRequestBody;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import okhttp3.OkHttpClient;

/**
 * Holds one case of a dispatcher that switches on kind. For kind 4, invoke reads its arguments by
 * position and sends a JSON request to Box's files/content endpoint, and the reply goes to a
 * CloudResponseHandler; any other kind does nothing.
 */
final class DispatchLambdaUncalledCases {
    static void invoke(int kind, Object arg1, Object arg2, Object arg3, Object arg4, Object p0) {
        switch (kind) {
            case 4: {
                // The casts fix the argument order: arg1 is text, arg2 holds the token, arg3 is
                // text, arg4 is the service and p0 is the event sink. A value of the wrong type
                // throws ClassCastException.
                String folderId = (String) arg1;
                ObjectRef objectRef = (ObjectRef) arg2;
                String filename = (String) arg3;
                BoxCloudService uploader = (BoxCloudService) arg4;
                EventSink emitter = (EventSink) p0;
                String str = "Authorization";
                // A null emitter throws at once, with "continuation" named as the parameter.
                Intrinsics.checkNotNullParameter(emitter, "continuation");

                String name = "Bearer ";
                // Builds the bearer header from the token held in objectRef at call time, so a
                // token stored after construction is still used.
                Map headers = com.google.android.gms.internal.measurement.t_2.m(str, name + objectRef.element);
                String name2 = "name";
                String id = "id";
                // The upload body carries a name and a parent object of the form {"id": ...}.
                Map attrs = MapsKt.mapOf(new Pair(name2, folderId), new Pair("parent", com.google.android.gms.internal.measurement.t_2.m(id, filename)));

                OkHttpClient httpClient = TimeoutDefaults.defaults;
                // The request carries attrs as its JSON body and headers as its headers, and uses
                // HttpMethod.options.
                ObjectHolder call = ThumbnailUtils.buildRequest("https://api.box.com/2.0/files/content", HttpMethod.options, attrs, JsonRequestBody.INSTANCE, headers);

                // The handler receives the emitter and the service. The wrapper with kind 1 adapts
                // it for subscribe, and the first argument to subscribe is null.
                CloudResponseHandler handler = new CloudResponseHandler(emitter, uploader);
                call.subscribe(null, new CallbackWrapper(handler, 1));
                break;
            }
        }
    }
}
