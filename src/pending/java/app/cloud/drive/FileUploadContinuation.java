/*
 * Suspension state for BoxCloudService.uploadFile, with fields for the name, file, cancel signal,
 * upload id, session, two integer counters, the set of completed parts, offset and total. Resuming
 * re-enters uploadFile with this object.
 */
package app.cloud.drive;

import signal.CancelSignal;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.File;
import java.util.HashSet;

public final class FileUploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String name;
    public File file;
    public CancelSignal cancelToken;
    public String uploadId;
    public FileTreeNode session;
    public kotlin.jvm.internal.Ref.IntRef input;
    public kotlin.jvm.internal.Ref.IntRef output;
    public HashSet completedParts;
    public long offset;
    public long total;
    public Object result;
    public int flags;
    public final BoxCloudService service;

    public FileUploadContinuation(BoxCloudService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        // Saved here so the awaited outcome goes along with the state.
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // Three null arguments; this object holds all the state.
        return service.uploadFile(null, null, null, this);
    }
}
