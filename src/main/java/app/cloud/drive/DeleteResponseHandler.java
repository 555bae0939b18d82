/*
 * Function that takes an HttpResult and reports the outcome for one CloudItem to an
 * UploadCompletionHandler, with kind choosing the behavior. Kind 0 parses the JSON body and treats
 * errno 0 as success and any other errno as a CloudDriveError. Every other kind passes the
 * transport error, possibly null, straight through.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import vault2.CloudItem;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.JsonValue;

public final class DeleteResponseHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final UploadCompletionHandler service;
    public final CloudItem request;

    public DeleteResponseHandler(UploadCompletionHandler uploadCompletionHandler, CloudItem cloudItem, int i) {
        this.kind = i;
        this.service = uploadCompletionHandler;
        this.request = cloudItem;
    }

    @Override
    public final Object invoke(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult, "response");
                // In kind 0, a transport error takes precedence over the body and is reported as
                // is.
                Throwable err = httpResult.error;
                if (err != null) {
                    this.service.onComplete(this.request, err);
                    return kotlin.Unit.INSTANCE;
                }
                // A null body, or anything thrown while parsing, is caught below and reported as
                // an invalid response.
                try {
                    byte[] body = httpResult.body;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    JsonValue it = new JsonValue(body);
                    // Example: errno 0 completes with a null error; errno 2 is logged with the
                    // full body and reported as "error number 2".
                    if (it.getChild("errno").toInt() == 0) {
                        this.service.onComplete(this.request, null);
                    } else {
                        CommonUtilKt.logDebug("BaiduPanService", "baidu delete error " + it.getValue().toString());
                        CloudDriveError cloudDriveError = new CloudDriveError("error number " + it.getChild("errno").toInt());
                        this.service.onComplete(this.request, cloudDriveError);
                    }
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    CloudDriveError cloudDriveError2 = new CloudDriveError("Invalid response", 0);
                    this.service.onComplete(this.request, cloudDriveError2);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                // Kind 1 differs from the default only in skipping the parameter null check.
                Throwable err2 = httpResult.error;
                this.service.onComplete(this.request, err2);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable err3 = httpResult.error;
                this.service.onComplete(this.request, err3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
