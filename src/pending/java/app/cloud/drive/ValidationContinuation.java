/*
 * Resumes BoxCloudService.refreshToken with itself as continuation after storing the awaited
 * result, and holds no other state.
 */
package app.cloud.drive;

public final class ValidationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final BoxCloudService service;
    public int flags;

    public ValidationContinuation(BoxCloudService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // This refreshToken takes only the continuation, so nothing else is passed along.
        return service.refreshToken(this);
    }
}
