/*
 * Continuation for GoogleAuthService.syncFolder. It holds that function's locals, including the
 * ObjectRef holders for token and parent, across each suspension, and it passes itself back in on
 * resume.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import signal.CancelSignal;
import app.vault2.CloudEntry;

public final class AlbumSyncContinuation extends ContinuationImpl {
    public CloudEntry album;
    public CloudItem client;
    public CancelSignal session;
    public Function2 scope;
    public ObjectRef token;
    public String name;
    public ObjectRef parent;
    public Long timestamp;
    public Object result;
    public int state;
    public final GoogleAuthService this$0;

    public AlbumSyncContinuation(GoogleAuthService owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // The high bit tells syncFolder that this continuation is its own resumed frame and not a
        // new caller's.
        this.state |= 0x80000000;
        return this.this$0.syncFolder(null, null, null, null, null, null, this);
    }
}
