/*
 * Suspension state for BoxCloudService.requestFile, holding a name, folder, cancel signal and
 * token between suspensions; resuming re-enters requestFile with this object.
 */
package app.cloud.drive;

import signal.CancelSignal;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

public final class FileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String name;
    public String folder;
    public CancelSignal cancelToken;
    public String token;
    public Object result;
    public int state;
    public final BoxCloudService service;

    public FileContinuation(BoxCloudService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) throws CloudDriveError {
        // Stored first so the awaited outcome goes along into requestFile.
        this.result = result;
        // mark as resumed
        state |= 0x80000000;
        // The four leading arguments are null; this object carries the state.
        return service.requestFile(null, null, null, null, this);
    }
}
