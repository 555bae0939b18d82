/*
 * Suspension state for BoxCloudService.createUploadSession. Its fields keep that method's values
 * across a suspension; the letter in each name matches the JVM type descriptor: L for references,
 * Z for boolean, J for long.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import vault2.CloudItem;
import signal.CancelSignal;

import java.io.File;
import java.util.Map;

public final class CreateUploadSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public File L$0;
    public CloudItem L$1;
    public CancelSignal L$2;
    public String L$3;
    public Map L$4;
    public String L$5;
    public String L$6;
    public kotlin.jvm.internal.Ref.ObjectRef L$7;
    public kotlin.jvm.internal.Ref.ObjectRef L$8;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public int label;
    public final BoxCloudService this$0;

    public CreateUploadSessionContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // The sign bit marks re-entry, so createUploadSession resumes at the saved label instead
        // of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createUploadSession(null, null, null, false, null, this);
    }
}
