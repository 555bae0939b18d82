/*
 * Resumes CloudDriveService.getLiveFolder with itself as continuation after storing the awaited
 * result; it keeps no other state.
 */
package app.cloud.drive;

public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final CloudDriveService service;

    public ListContinuation(CloudDriveService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // The first argument is null, so this object is all the call receives.
        return service.getLiveFolder(null, this);
    }
}
