package cloud.rallalin;

import app.cloud.ui.CloudErrorHandler;
import app.ui3.CommonUtilKt;

/**
 * Tells the handler that prepareTask ended without error by passing null to onComplete.
 */
public final class PrepareTaskFinishCoroutine extends dp.g_2 implements kp.p {
    public final int kind;
    public final CloudErrorHandler sink;

    /**
     * kind 1 also logs "prepareTask finish"; kind 0 and any other value only notify.
     */
    public PrepareTaskFinishCoroutine(CloudErrorHandler sink, bp.d_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object l(Object scope, Object completion) {
        vp.u_2 coroutineScope = (vp.u_2) scope;
        bp.d_2 continuation = (bp.d_2) completion;
        switch (this.kind) {
            case 0:
                {
                    PrepareTaskFinishCoroutine coroutine = (PrepareTaskFinishCoroutine) p(continuation, coroutineScope);
                    xo.i_2 unit = xo.i_2.a;
                    coroutine.r(unit);
                    return unit;
                }
            default:
                {
                    PrepareTaskFinishCoroutine coroutine = (PrepareTaskFinishCoroutine) p(continuation, coroutineScope);
                    xo.i_2 unit = xo.i_2.a;
                    coroutine.r(unit);
                    return unit;
                }
        }
    }

    @Override
    public final bp.d_2 p(bp.d_2 completion, Object scope) {
        switch (this.kind) {
            case 0:
                return new PrepareTaskFinishCoroutine(this.sink, completion, 0);
            default:
                return new PrepareTaskFinishCoroutine(this.sink, completion, 1);
        }
    }

    @Override
    public final Object r(Object result) {
        switch (this.kind) {
            case 0:
                {
                    m1.d_2.F(result);
                    this.sink.onComplete(null);
                    return xo.i_2.a;
                }
            default:
                {
                    m1.d_2.F(result);
                    CommonUtilKt.log("Cloud3rdUploadTaskSession", "prepareTask finish");
                    this.sink.onComplete(null);
                    return xo.i_2.a;
                }
        }
    }
}
