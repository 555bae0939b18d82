/*
 * Keeps copyFile's source and target files on OneDriveService across suspensions. invokeSuspend
 * stores the resumed value, sets resumeState's sign bit and re-enters copyFile with this frame and
 * null arguments.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.io.File;
import java.io.IOException;

public final class FileCopyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final OneDriveService service;
    public int resumeState;
    public Object input;
    public File sourceFile;
    public File targetFile;

    public FileCopyContinuation(OneDriveService oneDriveService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = oneDriveService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CloudDriveError {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        try {
            return this.service.copyFile(null, null, null, null, this);
        } catch (Exception e) {
            throw FileCopyContinuation.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The cast is erased, so the original exception, checked or not, is thrown unchanged; the
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
