/*
 * Resumes GoogleAuthService.fetchItem with itself as continuation after storing the awaited
 * result.
 */
package app.cloud.drive;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final GoogleAuthService owner;
    public int flags;

    public RefreshContinuation(GoogleAuthService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // The continuation is the first argument; the other two are null, so no further state is
        // passed.
        return owner.fetchItem(this, null, null);
    }
}
