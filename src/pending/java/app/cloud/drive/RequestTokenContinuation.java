/*
 * Suspension state for BaiduPanService.requestToken, saving one String across the suspension.
 */
package app.cloud.drive;

public final class RequestTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final BaiduPanService this$0;

    public RequestTokenContinuation(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit tells requestToken this is a resumption, so it continues from the label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestToken(null, null, this);
    }
}
