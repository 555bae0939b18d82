/*
 * Turns an HttpResult for one CloudItem into a call of a three-argument callback taking the item,
 * the body bytes and an error. The mode given at construction picks how success is judged and how
 * the reply is delivered. The options are a direct call keyed on the body or on the error, or a
 * hand-off to a ResponseHandler coroutine. The last is a direct call that first logs the HTTP
 * status and every header when a thumbnail body is missing.
 */
package app.cloud.drive;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.SelectionScope;
import vault2.CloudItem;

import java.util.Iterator;

public final class ItemCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Values 0 to 2 pick the matching case below; any other value takes the logging branch.
     */
    public final int mode;
    public final kotlin.jvm.functions.Function3 callback;
    public final CloudItem item;

    public ItemCallback(CloudDriveService service, kotlin.jvm.functions.Function3 callback, CloudItem item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    public ItemCallback(kotlin.jvm.functions.Function3 callback, CloudItem item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        CloudItem item = this.item;
        kotlin.jvm.functions.Function3 callback = this.callback;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (mode) {
            case 0: {
                HttpResult response = (HttpResult) o;
                // Fails fast when invoked with a null result.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                byte[] bytes = response.body;
                // Success is judged by the body alone: with no body the callback receives
                // response.error, whatever it holds.
                if (bytes != null) {
                    callback.invoke(item, bytes, null);
                } else {
                    callback.invoke(item, null, response.error);
                }
                return unit;
            }
            case 1: {
                HttpResult response = (HttpResult) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                Throwable error = response.error;
                kotlin.jvm.functions.Function3 resultCallback = this.callback;
                CloudItem resultItem = this.item;
                // Here the error decides instead; on success ResponseHandler mode 0 asserts the
                // body is non-null, so a result with neither error nor body throws inside that
                // coroutine.
                if (error == null) {
                    ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                    // Delivery moves into a coroutine launched in a fresh SelectionScope, so the
                    // callback is invoked from that coroutine instead of directly from here.
                    SelectionScope.launchInScope(new SelectionScope(), new ResponseHandler(resultCallback, resultItem, response, null, 0));
                } else {
                    ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new ResponseHandler(resultCallback, resultItem, response, null, 1));
                }
                return unit;
            }
            case 2: {
                HttpResult response = (HttpResult) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                Throwable error = response.error;
                // Error first: a result carrying both a body and an error is reported as a failure
                // here, while case 0 would report it as a success.
                if (error != null) {
                    callback.invoke(item, null, error);
                } else {
                    callback.invoke(item, response.body, null);
                }
                return unit;
            }
            default: {
                HttpResult response = (HttpResult) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                okhttp3.Response httpResponse = response.response;
                byte[] bytes = response.body;
                // Same body-first rule as case 0; only the missing-body path differs.
                if (bytes != null) {
                    callback.invoke(item, bytes, null);
                } else {
                    CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getThumbnail: data = null");
                    if (httpResponse != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResponse, "<this>");
                        CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getThumbnail: response statusCode = " + httpResponse.code());
                        // OkHttp headers iterate as kotlin.Pair values of name and value; index
                        // numbers them from 0 in the log.
                        Iterator iterator = httpResponse.headers().iterator();
                        int index = 0;
                        while (true) {
                            Iterator headers = iterator;
                            if (!headers.hasNext()) {
                                break;
                            }
                            kotlin.Pair pair = (kotlin.Pair) headers.next();
                            CommonUtilKt.logDebug("OneDriveCloudDriveService", "header field [" + index + "]: [" + (String) pair.getFirst() + " : " + (String) pair.getSecond() + "]");
                            index++;
                        }
                    } else {
                        CommonUtilKt.logDebug("OneDriveCloudDriveService", "onedrive getThumbnail: response = null");
                    }
                    // Reached after either logging path, so the caller still gets a reply when the
                    // body is missing.
                    callback.invoke(item, null, response.error);
                }
                return unit;
            }
        }
    }
}
