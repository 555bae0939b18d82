/*
 * Keeps the locals of a suspended BoxCloudService.createFolder call and re-enters that method on
 * resumption. invokeSuspend stores the delivered value in result, flags state, and passes this
 * object back as createFolder's continuation.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.progress.ProgressCallback;
import app.vault2.CloudEntry;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Holds the suspended state used by BoxCloudService.createFolder between resumptions.
 */
public final class LocalFileUploadContinuation extends ContinuationImpl {
    public CloudEntry asset;
    public ProgressCallback session;
    public File file;
    public long size;
    public Object result;
    public int state;
    public final BoxCloudService owner;

    public LocalFileUploadContinuation(BoxCloudService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // The top bit marks a resumed call to createFolder.
        this.state |= 0x80000000;
        // Any exception createFolder throws, checked ones included, leaves invokeSuspend through
        // rethrow unchanged, without being wrapped.
        try {
            return this.owner.createFolder(null, null, null, null, this);
        } catch (Exception e) {
            throw LocalFileUploadContinuation.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so t is thrown as is; the RuntimeException return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
