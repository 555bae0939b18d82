/*
 * Resumes OneDriveService.download with itself as the continuation, storing the awaited result
 * first.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.UnsupportedEncodingException;

public final class DownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final OneDriveService service;

    public DownloadContinuation(OneDriveService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        try {
            // Both other arguments are null, so this object is the only input.
            return service.download(this, null, null);
        } catch (Exception e) {
            // The cast inside rethrow is to a type variable and is unchecked after erasure, so the
            // original exception, checked or not, propagates unchanged without being wrapped.
            throw DownloadContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
