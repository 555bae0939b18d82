/*
 * Holds only the resume value and label for BaiduPanService.getFileByName, with no fields for
 * saved locals.
 */
package app.cloud.drive;

public final class GetFileByNameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BaiduPanService this$0;

    public GetFileByNameContinuation(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Here the continuation is passed as the first argument, not the last.
        return this.this$0.getFileByName(this, null, null);
    }
}
