/*
 * Carries a suspended BaiduPanService.uploadItem call across resumptions. invokeSuspend saves the
 * delivered value in result, marks state, and calls uploadItem again with this object as its
 * continuation.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;
import kotlin.jvm.functions.Function2;
import app.progress.ProgressCallback;
import signal.CancelSignal;

/**
 * Holds the suspended locals of BaiduPanService.uploadItem between resumptions.
 */
public final class RemoteFolderContinuation extends ContinuationImpl {
    public CloudItem folder;
    public CancelSignal session;
    public ProgressCallback client;
    public Function2 scope;
    public String path;
    public Object result;
    public int state;
    /**
     * The service whose uploadItem is re-entered; it is fixed at construction.
     */
    public final BaiduPanService this$0;

    public RemoteFolderContinuation(BaiduPanService owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // The top bit tells uploadItem to resume from these fields.
        this.state |= 0x80000000;
        // The four null arguments go unused on this path, and uploadItem's return value, whether
        // final or a suspension marker, goes straight back to the caller.
        return this.this$0.uploadItem(null, null, null, null, this);
    }
}
