/*
 * Continuation for BoxCloudService.uploadFile. It saves that function's locals between suspensions
 * and re-enters uploadFile on resume. Any Exception that uploadFile throws is rethrown unchanged,
 * even though invokeSuspend declares only CloudDriveError.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;
import kotlin.jvm.functions.Function2;
import app.progress.ProgressCallback;
import kotlin.jvm.internal.Ref.ObjectRef;
import signal.CancelSignal;
import app.vault2.CloudEntry;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class BoxUploadContinuation extends ContinuationImpl {
    public CloudEntry asset;
    public CancelSignal client;
    public ProgressCallback fileHandle;
    public Function2 scope;
    public ObjectRef token;
    public String localPath;
    public String remotePath;
    public CloudItem data;
    public long fileSize;
    public Object result;
    public int state;
    public final BoxCloudService this$0;

    public BoxUploadContinuation(BoxCloudService owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        this.result = result;
        // The sign bit marks the re-entry as a resumption of this saved frame.
        this.state |= 0x80000000;
        try {
            return this.this$0.uploadFile(null, null, null, null, null, this);
        } catch (Exception e) {
            // The returned RuntimeException is never produced, because rethrow itself throws. The
            // throw keyword here only satisfies the compiler's flow check.
            throw BoxUploadContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
