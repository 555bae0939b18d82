/*
 * Suspension state for the static CloudDriveService.loadRootFolders, keeping a service and an
 * item; resuming stores the result and calls loadRootFolders again.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class ItemStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudDriveService service;
    public CloudItem item;
    public Object result;
    public final CloudDriveService owner;
    public int flags;

    public ItemStateContinuation(CloudDriveService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // Passes the owning service explicitly, since loadRootFolders is static.
        return CloudDriveService.loadRootFolders(owner, this);
    }
}
