/*
 * Holds the locals of a suspended OneDriveService.uploadFile call across resumptions: file
 * metadata, session, request, upload id, remote name, path, a shared client reference and the
 * callback. On resume it records the value, sets the label's sign bit and re-enters uploadFile.
 * Any exception from that call escapes unchanged through rethrow.
 */
package app.cloud.drive;

import app.vault2.CloudEntry;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.io.UnsupportedEncodingException;

public final class UploadCommitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final OneDriveService service;
    public ah.g_2 fileMeta;
    public Object input;
    public bh.k_2 session;
    public CloudEntry request;
    public int resumeState;
    public String uploadId;
    public String remoteName;
    public String path;
    /**
     * An ObjectRef is a mutable box, so a value replaced by code that captured it stays visible
     * here after suspension.
     */
    public kotlin.jvm.internal.Ref.ObjectRef client;
    public kotlin.jvm.functions.Function2 callback;

    public UploadCommitContinuation(OneDriveService oneDriveService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = oneDriveService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CloudDriveError {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        try {
            return this.service.uploadFile(null, null, null, null, null, this);
        } catch (Exception e) {
            throw UploadCommitContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
