/*
 * Suspension state for DropboxCloudService.createFolder. It keeps a CloudItem and two File values
 * across a suspension and re-enters createFolder with itself when resumed.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import vault2.CloudItem;

import java.io.File;
import java.io.IOException;

public final class CreateFolderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem L$0;
    public File L$1;
    public File L$2;
    public Object result;
    public int label;
    public final DropboxCloudService this$0;

    public CreateFolderContinuation(DropboxCloudService dropboxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dropboxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // The sign bit marks this call as a resumption, so createFolder continues from the saved
        // label.
        this.label |= Integer.MIN_VALUE;
        try {
            return this.this$0.createFolder(null, null, null, null, this);
        } catch (Exception e) {
            // Rethrowing through a type parameter lets a checked exception from createFolder leave
            // unwrapped, even though only CloudDriveError is declared.
            throw CreateFolderContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
