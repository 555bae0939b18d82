/*
 * Sends a Baidu xpan filemetas request for a list of file ids when invoked with an EventSink, and
 * returns Unit. The reply is routed to a CloudResponseHandler whose code depends on the mode
 * field. One class covers two uses, told apart by the mode set at construction.
 */
package app.cloud.drive;

import app.editor2.ViewUtils;
import app.ui3.BlockingDispatcher;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;

public final class MultimediaRequest implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final String accessToken;
    public final String fileIds;

    public MultimediaRequest(String accessToken, String fileIds, int mode) {
        this.mode = mode;
        this.accessToken = accessToken;
        this.fileIds = fileIds;
    }

    /**
     * Both modes send the same filemetas request with dlink=1; the ids sit inside an encoded pair
     * of square brackets. Only the handler code differs: 5 for mode 0 and 7 otherwise.
     */
    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String fileIds = this.fileIds;
        String accessToken = this.accessToken;
        EventSink sink = (EventSink) o;
        // Only 0 has its own case; every other mode value, such as 1 or 2, falls to default and
        // gets handler 7.
        switch (mode) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sink, "continuation");
                okhttp3.OkHttpClient client = TimeoutDefaults.defaults;
                // The token and fileIds are inserted verbatim, and nothing here encodes them. For
                // example, ids "1,2" give fsids=%5B1,2%5D.
                ThumbnailUtils.buildRequestWithDefaults(ViewUtils.concatFive("https://pan.baidu.com/rest/2.0/xpan/multimedia?method=filemetas&access_token=", accessToken, "&fsids=%5B", fileIds, "%5D&dlink=1"), HttpMethod.get, null, null, 28).enqueue(BlockingDispatcher.SYNC_DISPATCHER, new CloudResponseHandler(sink, 5));
                return unit;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sink, "continuation");
                okhttp3.OkHttpClient client = TimeoutDefaults.defaults;
                // This URL is identical to the mode 0 branch, so any change to the request has to
                // be made in both branches.
                ThumbnailUtils.buildRequestWithDefaults(ViewUtils.concatFive("https://pan.baidu.com/rest/2.0/xpan/multimedia?method=filemetas&access_token=", accessToken, "&fsids=%5B", fileIds, "%5D&dlink=1"), HttpMethod.get, null, null, 28).enqueue(BlockingDispatcher.SYNC_DISPATCHER, new CloudResponseHandler(sink, 7));
                return unit;
            }
        }
    }
}
