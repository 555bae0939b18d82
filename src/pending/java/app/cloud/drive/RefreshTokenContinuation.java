/*
 * Minimal suspension state for BaiduPanService.refreshToken, holding just the resume value and the
 * label.
 */
package app.cloud.drive;

public final class RefreshTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BaiduPanService this$0;

    public RefreshTokenContinuation(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit makes refreshToken treat this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshToken(this);
    }
}
