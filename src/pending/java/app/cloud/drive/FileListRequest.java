/*
 * Builds and sends a Baidu xpan directory listing request when invoked with an EventSink, then
 * returns Unit. The reply reaches that sink through a CloudResponseHandler. The directory is held
 * in a shared ObjectRef, so its value is read when invoke runs, not when the object is built.
 */
package app.cloud.drive;

import app.ui3.BlockingDispatcher;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;

public final class FileListRequest implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.internal.Ref.ObjectRef directory;
    public final int start;
    public final int limit;
    public final String accessToken;

    public FileListRequest(kotlin.jvm.internal.Ref.ObjectRef directory, int start, int limit, String accessToken) {
        this.directory = directory;
        this.start = start;
        this.limit = limit;
        this.accessToken = accessToken;
    }

    /**
     * The directory is URL-encoded as a query parameter; start, limit and token are joined into the
     * query without URL encoding. The reply is handled by response
     * handler mode 4.
     */
    @Override
    public final Object invoke(Object o) {
        EventSink sink = (EventSink) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sink, "continuation");
        okhttp3.OkHttpClient client = TimeoutDefaults.defaults;
        // String.valueOf turns a null directory element into the text "null", which is then sent
        // as the dir value.
        String listUrl = okhttp3.HttpUrl.parse("https://pan.baidu.com/rest/2.0/xpan/file?method=list").newBuilder().addQueryParameter("dir", String.valueOf(this.directory.element)).build().toString();
        // start, limit and the token are appended as plain text after build(). For example, start
        // 0, limit 100 and token t make the URL end in &start=0&limit=100&access_token=t.
        ThumbnailUtils.buildRequestWithDefaults(listUrl + "&start=" + start + "&limit=" + limit + "&access_token=" + accessToken, HttpMethod.get, null, null, 28).enqueue(BlockingDispatcher.SYNC_DISPATCHER, new CloudResponseHandler(sink, 4));
        return kotlin.Unit.INSTANCE;
    }
}
