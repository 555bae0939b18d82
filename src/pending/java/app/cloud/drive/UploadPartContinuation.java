/*
 * Keeps the local state of OneDriveService.uploadItem across a suspension and re-enters that
 * method when the coroutine resumes. result receives the resumed value, and the flags bit tells
 * uploadItem that this call is a resume rather than a fresh start.
 */
package app.cloud.drive;

import app.vault2.CloudEntry;
import signal.CancelSignal;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import vault2.CloudItem;
import app.ads.AssetMetadata;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public final class UploadPartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudEntry request;
    public CloudItem item;
    public CancelSignal cancelToken;
    public kotlin.jvm.functions.Function2 callback;
    public File file;
    public String name;
    public Date date;
    public AssetMetadata metadata;
    public Object result;
    public int flags;
    /**
     * This is the service whose uploadItem is re-entered on every resume; it is fixed at
     * construction.
     */
    public final OneDriveService service;

    public UploadPartContinuation(OneDriveService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    /**
     * Sets the resumed bit and re-enters uploadItem. The saved request, item, file, name, date and
     * metadata carry the suspended upload.
     */
    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // Exceptions from uploadItem, including checked ones it does not declare, are passed to
        // rethrow so they escape unwrapped.
        try {
            return service.uploadItem(null, null, null, null, null, null, this);
        } catch (Exception e) {
            throw UploadPartContinuation.<RuntimeException>rethrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts the throw while
     * the original Throwable is thrown unchanged. The return type only lets the caller write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
