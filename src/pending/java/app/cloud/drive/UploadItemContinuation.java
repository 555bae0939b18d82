/*
 * Suspension state for BoxCloudService.uploadItem, carrying the item, cancel signal, transfer info
 * and a two-argument function across suspensions.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import vault2.CloudItem;
import signal.CancelSignal;
import transfer.TransferInfo;

public final class UploadItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem L$0;
    public CancelSignal L$1;
    public TransferInfo L$2;
    public kotlin.jvm.functions.Function2 L$3;
    public Object result;
    public int label;
    public final BoxCloudService this$0;

    public UploadItemContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // With the sign bit set, uploadItem resumes from the label; a CloudDriveError it throws
        // passes through to whoever resumes this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadItem(null, null, null, null, this);
    }
}
