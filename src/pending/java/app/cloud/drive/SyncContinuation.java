/*
 * Suspension state for BaiduPanService.syncItem, with fields for the request, cancel signal,
 * progress listener, a ProgressRatioMapper and two object references; resuming re-enters syncItem
 * with this object.
 */
package app.cloud.drive;

import app.vault2.CloudEntry;
import signal.CancelSignal;
import cloud.rallalin.ProgressRatioMapper;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import app.progress.ProgressCallback;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudEntry request;
    public CancelSignal cancelToken;
    public ProgressCallback listener;
    public ProgressRatioMapper state;
    public kotlin.jvm.internal.Ref.ObjectRef first;
    public kotlin.jvm.internal.Ref.ObjectRef second;
    public Object result;
    public final BaiduPanService owner;
    public int flags;

    public SyncContinuation(BaiduPanService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        // Stored first so the awaited outcome goes along into syncItem.
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // All six leading arguments are null; this continuation alone carries the state.
        return owner.syncItem(null, null, null, null, null, null, this);
    }
}
