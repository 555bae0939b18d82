/*
 * Coroutine continuation for GoogleAuthService.uploadFile. Its fields keep that suspend function's
 * locals across a suspension, and each resume calls uploadFile again with this object.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import signal.CancelSignal;
import app.vault2.CloudEntry;

public final class AlbumMetadataContinuation extends ContinuationImpl {
    public CloudEntry album;
    public CancelSignal session;
    public Function2 scope;
    public ObjectRef client;
    public String name;
    public String parent;
    public String title;
    public Long timestamp;
    public Object result;
    public int state;
    public final GoogleAuthService owner;

    public AlbumMetadataContinuation(GoogleAuthService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // Setting the sign bit marks the call as a resumption, following the Kotlin coroutine
        // convention. The lower bits still hold the label of the suspension point to resume from.
        this.state |= 0x80000000;
        return this.owner.uploadFile(null, null, null, null, null, this);
    }
}
