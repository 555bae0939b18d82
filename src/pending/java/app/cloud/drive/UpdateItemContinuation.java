/*
 * Suspension state for BaiduPanService.updateItem, holding a CloudItem and two ints across the
 * suspension.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class UpdateItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final BaiduPanService this$0;

    public UpdateItemContinuation(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resumption of updateItem rather than a new invocation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateItem(null, 0, null, this);
    }
}
