/*
 * Resumes GoogleAuthService.refreshToken with itself as continuation after storing the awaited
 * result, and holds no other state.
 */
package app.cloud.drive;

public final class TokenRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final GoogleAuthService service;

    public TokenRefreshContinuation(GoogleAuthService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // Null first argument; the continuation is the sole input to the call.
        return service.refreshToken(null, this);
    }
}
