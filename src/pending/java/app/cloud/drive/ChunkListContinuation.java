/*
 * Continuation for DropboxCloudService.syncItems. It keeps the item lists, token and paging
 * counters (limit, offset, count, index, total) across suspensions, and it resumes syncItems with
 * itself.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import signal.CancelSignal;

import java.util.List;

public final class ChunkListContinuation extends ContinuationImpl {
    public List items;
    public CancelSignal session;
    public Function2 cursor;
    public Function2 scope;
    public List pending;
    public String token;
    public int limit;
    public int offset;
    public int count;
    public int index;
    public int total;
    public Object result;
    public int state;
    public final DropboxCloudService owner;

    public ChunkListContinuation(DropboxCloudService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, and the lower bits pick the suspension point.
        this.state |= 0x80000000;
        return this.owner.syncItems(null, null, null, this);
    }
}
