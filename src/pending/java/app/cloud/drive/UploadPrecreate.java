/*
 * Sends the precreate step of a Baidu Pan upload for one file as a POST through
 * ThumbnailUtils.buildRequestWithDefaults. The reply goes to a LayoutAndUploadHandler tied to the
 * event sink, the part index and the path. The parameters hold the path, size, block list, a fixed
 * directory flag and autoinit value, and a replace mode picked by overwrite. The upload id and
 * local times are added only when present.
 */
package app.cloud.drive;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import alert.LayoutAndUploadHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import okhttp3.OkHttpClient;
import app.ui.CallbackWrapper;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class UploadPrecreate implements Function1 {
    public final String accessToken;
    public final String path;
    public final long size;
    public final ObjectRef blockList;
    public final boolean overwrite;
    public final String uploadId;
    public final Date localDate;
    public final int index;

    public UploadPrecreate(String str, String str2, long j, ObjectRef objectRef, boolean z, String str3, Date date, int i) {
        this.accessToken = str;
        this.path = str2;
        this.size = j;
        this.blockList = objectRef;
        this.overwrite = z;
        this.uploadId = str3;
        this.localDate = date;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EventSink eventSink = (EventSink) obj;
        Intrinsics.checkNotNullParameter(eventSink, "continuation");
        // The access token is appended to the URL rather than placed in the parameter map.
        String str = "https://pan.baidu.com/rest/2.0/xpan/file?method=precreate&access_token=" + this.accessToken;
        String str2 = this.path;
        Pair pair22 = new Pair("path", str2);
        Long l = this.size;
        Pair pair23 = new Pair("size", l);
        Pair pair24 = new Pair("isdir", "0");
        Pair pair25 = new Pair("autoinit", "1");
        // The block list is read from the ObjectRef when invoke runs, so whatever it holds at that
        // moment is sent.
        Object obj2 = this.blockList.element;
        Pair pair26 = new Pair("block_list", obj2);
        Pair pair27 = new Pair("rtype", this.overwrite ? "3" : "1");
        Map map = MapsKt.mapOf(pair22, pair23, pair24, pair25, pair26, pair27);
        // Copied into a HashMap so the optional keys below can be added.
        HashMap hashMap = new HashMap(map);
        String str3 = this.uploadId;
        if (str3 != null) {
            hashMap.put("uploadid", str3);
        }
        Date date = this.localDate;
        // Both local_ctime and local_mtime get the same date, converted to epoch seconds.
        if (date != null) {
            hashMap.put("local_ctime", (long) CommonUtilKt.toEpochSeconds(date));
            hashMap.put("local_mtime", (long) CommonUtilKt.toEpochSeconds(date));
        }
        OkHttpClient client = TimeoutDefaults.store;
        ThumbnailUtils.buildRequestWithDefaults(str, HttpMethod.post, hashMap, null, 24).subscribe(null, new CallbackWrapper(new LayoutAndUploadHandler(eventSink, this.index, str2), 1));
        return Unit.INSTANCE;
    }
}
