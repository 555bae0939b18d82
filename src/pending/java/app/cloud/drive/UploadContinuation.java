/*
 * Holds the locals of a suspended BoxCloudService.syncFolder call, from the entry and parent item
 * to the upload and item refs, folder id and size. On resume it stores the result, sets the sign
 * bit of label and re-enters syncFolder with itself.
 */
package app.cloud.drive;

import signal.CancelSignal;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import vault2.CloudItem;
import app.progress.ProgressCallback;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.vault2.CloudEntry;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class UploadContinuation extends ContinuationImpl {
    public CloudEntry entry;
    public CloudItem parentItem;
    public CancelSignal cancelSignal;
    public ProgressCallback progressCallback;
    public Function2 callback;
    public ObjectRef uploadRef;
    public String fileName;
    public ObjectRef itemRef;
    public String folderId;
    public long size;
    public Object result;
    public int label;
    public final BoxCloudService service;

    public UploadContinuation(BoxCloudService boxCloudService, ContinuationImpl continuation) {
        super(continuation);
        this.service = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CloudDriveError {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Any exception from syncFolder, checked or not, propagates as the same object rather than
        // wrapped.
        try {
            return this.service.syncFolder(null, null, null, null, null, null, this);
        } catch (Exception e) {
            throw UploadContinuation.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Always throws its argument. The unchecked cast to T, inferred as RuntimeException at the
     * call site, lets a checked exception pass Java's checked-exception rules, so the throw before
     * the call is never reached.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
