/*
 * Forwards a finished put-object result unchanged to the given callback; only onSuccess is ever
 * called here, with the same request and result.
 */
package oss.upload;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** An OSS put-object upload: its finished answer goes on to the caller's callback. */
public final class OssPutObjectTask {
    /** Hands a finished upload's result to the callback the caller gave. */
    public static void notifyCallback(OssPutObjectTask task, PutObjectRequest request, PutObjectResult result, OSSCompletedCallback callback) {
        callback.onSuccess(request, result);
    }
}
