/*
 * Suspension state for BoxCloudService.findItem; resuming it re-enters findItem with this object
 * as the continuation.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class FindItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem L$0;
    public String L$1;
    public kotlin.jvm.internal.Ref.ObjectRef L$2;
    public boolean Z$0;
    public Object result;
    public int label;
    public final BoxCloudService this$0;

    public FindItemContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit flags a resumption, so findItem picks up at the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findItem(null, null, false, this);
    }
}
