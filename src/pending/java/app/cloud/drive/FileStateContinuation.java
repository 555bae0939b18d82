/*
 * Suspension state for BoxCloudService.fetchItemState, keeping an item and a target reference;
 * resuming stores the result and re-enters fetchItemState with this object.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class FileStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem item;
    public kotlin.jvm.internal.Ref.ObjectRef target;
    public Object result;
    public int flags;
    public final BoxCloudService service;

    public FileStateContinuation(BoxCloudService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // Here the continuation comes first and both other arguments are null.
        return service.fetchItemState(this, null, null);
    }
}
