/*
 * Suspension state for BoxCloudService.readFile, saving a String, a CloudItem and an ObjectRef
 * across its suspension.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import vault2.CloudItem;

public final class ReadFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public CloudItem L$1;
    public kotlin.jvm.internal.Ref.ObjectRef L$2;
    public Object result;
    public int label;
    public final BoxCloudService this$0;

    public ReadFileContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // The sign bit marks resumption. readFile receives this object first and may throw
        // CloudDriveError back to whoever resumes it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readFile(this, null, null);
    }
}
