/*
 * Suspension state for BoxCloudService.resolveUniqueName, keeping two Strings and the cancel
 * signal across each suspension.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import signal.CancelSignal;

public final class ResolveUniqueNameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public CancelSignal L$1;
    public String L$2;
    public Object result;
    public int label;
    public final BoxCloudService this$0;

    public ResolveUniqueNameContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // The sign bit marks resumption; a CloudDriveError thrown by resolveUniqueName propagates
        // to whoever resumes this.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveUniqueName(null, null, null, this);
    }
}
