/*
 * Suspension state for OneDriveService.lookupItem, keeping a CloudItem and a shared ObjectRef
 * across the suspension.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class LookupItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem L$0;
    public kotlin.jvm.internal.Ref.ObjectRef L$1;
    public Object result;
    public int label;
    public final OneDriveService this$0;

    public LookupItemContinuation(OneDriveService oneDriveService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = oneDriveService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // lookupItem takes the continuation first; the sign bit set above marks this call as a
        // resumption.
        return this.this$0.lookupItem(this, null, null);
    }
}
