/*
 * Suspension state for OneDriveService.requestDrive, with no saved locals.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.UnsupportedEncodingException;

public final class RequestDriveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final OneDriveService this$0;

    public RequestDriveContinuation(OneDriveService oneDriveService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = oneDriveService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Any exception from requestDrive, checked or not, is passed through rethrow without being
        // wrapped.
        try {
            return this.this$0.requestDrive(this, null, null);
        } catch (Exception e) {
            throw RequestDriveContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
