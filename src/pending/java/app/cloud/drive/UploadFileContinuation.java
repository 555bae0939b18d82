/*
 * Saves a suspended BoxCloudService.commitUploadSession call for a chunked upload between
 * suspensions. It keeps the chunk list, index and count, the byte offsets, the uploaded and total
 * byte counts, the checksum, the remote path and session references, and the callback. On resume
 * it stores the value, sets the label's sign bit and calls commitUploadSession again with this
 * object. Exceptions leave through rethrow without being wrapped.
 */
package app.cloud.drive;

import app.vault2.CloudEntry;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

public final class UploadFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BoxCloudService service;
    public ArrayList chunks;
    /**
     * An IntRef is a mutable box shared with code that captures it, so its updates survive
     * suspension.
     */
    public kotlin.jvm.internal.Ref.IntRef digestB;
    public File localFile;
    public Object input;
    public long endOffset;
    public long startOffset;
    public int resumeState;
    public int chunkIndex;
    public kotlin.jvm.internal.Ref.ObjectRef remotePath;
    public Date modifiedDate;
    public long totalBytes;
    public int chunkCount;
    /**
     * A shared mutable reference, so a session replaced by capturing code is seen after
     * resumption.
     */
    public kotlin.jvm.internal.Ref.ObjectRef session;
    public CloudEntry request;
    public FileTreeNode metadata;
    public String uploadId;
    public long uploadedBytes;
    public String checksum;
    public ah.g_2 client;
    public fh.l_2 fileStream;
    public kotlin.jvm.internal.Ref.IntRef digestA;
    public kotlin.jvm.functions.Function2 callback;
    public String fileName;

    public UploadFileContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CloudDriveError {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        try {
            return this.service.commitUploadSession(null, null, null, null, null, null, null, this);
        } catch (Exception e) {
            throw UploadFileContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
