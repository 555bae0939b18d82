/*
 * Suspension state for CloudDriveService.downloadItem. It keeps the cancel signal and file across
 * a suspension and, when resumed, re-enters downloadItem with itself as the continuation.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import signal.CancelSignal;

import java.io.File;

public final class DownloadItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CancelSignal L$0;
    public File L$1;
    public Object result;
    public int label;
    public final CloudDriveService this$0;

    public DownloadItemContinuation(CloudDriveService cloudDriveService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cloudDriveService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        // Keeps the value or failure the suspension resumed with.
        this.result = $result;
        // Setting the sign bit tells downloadItem this is a resumption of this object, not a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadItem(null, null, null, null, null, null, this);
    }
}
