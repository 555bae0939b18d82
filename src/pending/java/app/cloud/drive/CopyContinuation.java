/*
 * Suspension state for BaiduPanService.copyItem, with fields for the request, cancel signal,
 * progress listener, callback, source reference and both names; invokeSuspend resumes copyItem
 * with this object.
 */
package app.cloud.drive;

import app.vault2.CloudEntry;
import signal.CancelSignal;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import app.progress.ProgressCallback;

public final class CopyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudEntry request;
    public CancelSignal cancelToken;
    public ProgressCallback listener;
    public kotlin.jvm.functions.Function2 callback;
    public kotlin.jvm.internal.Ref.ObjectRef source;
    public String sourceName;
    public String targetName;
    public Object result;
    public final BaiduPanService owner;
    public int flags;

    public CopyContinuation(BaiduPanService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        // Kept on this object so the awaited outcome travels with it into copyItem.
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // All five leading arguments are null; only this continuation carries state into the call.
        return owner.copyItem(null, null, null, null, null, this);
    }
}
