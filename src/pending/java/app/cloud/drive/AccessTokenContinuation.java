/*
 * Holds the locals of a suspended BaiduPanService.getAccessToken call (mutex, token, flag) between
 * resumptions, and re-enters getAccessToken with itself.
 */
package app.cloud.drive;

import kotlinx.coroutines.sync.Mutex;

public final class AccessTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BaiduPanService service;
    public int resumeState2;
    public Object input;
    public Mutex stream;
    public int resumeState;
    public BaiduToken session;
    public boolean flag;

    public AccessTokenContinuation(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The label here is resumeState2, not resumeState. Its sign bit marks the call as a
        // resumption.
        this.resumeState2 |= Integer.MIN_VALUE;
        return this.service.getAccessToken(false, this);
    }
}
