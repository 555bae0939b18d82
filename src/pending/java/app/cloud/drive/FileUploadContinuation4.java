package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.io.IOException;

/**
 * Suspend state for GoogleAuthService.uploadFile. The two File fields hold values kept across
 * suspension points, and the high bit of label marks a resume.
 */
public final class FileUploadContinuation4 extends ContinuationImpl {

    public Object result;

    public File localCopy;

    public File localFile;

    public final GoogleAuthService service;

    public int label;

    public FileUploadContinuation4(GoogleAuthService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        try {
            return this.service.uploadFile(null, null, null, null, this);
        } catch (Exception e) {
            throw FileUploadContinuation4.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
