package cloud.rallalin;

import app.cloud.ui.CloudErrorHandler;
import app.editor2.ViewUtils;
import app.ui3.CommonUtilKt;

/**
 * Reports a prepareTask failure to the handler; kind 0 passes it on quietly, kind 1 logs it first.
 */
public final class PrepareTaskErrorCoroutine extends dp.g_2 implements kp.p {
    public final int kind;
    public final Throwable error;
    public final CloudErrorHandler sink;

    /**
     * The argument order picks the kind: handler first gives 0, error first gives 1.
     */
    public PrepareTaskErrorCoroutine(CloudErrorHandler sink, Throwable error, bp.d_2 completion) {
        super(2, completion);
        this.kind = 0;
        this.sink = sink;
        this.error = error;
    }

    public PrepareTaskErrorCoroutine(Throwable error, CloudErrorHandler sink, bp.d_2 completion) {
        super(2, completion);
        this.kind = 1;
        this.error = error;
        this.sink = sink;
    }

    @Override
    public final Object l(Object scope, Object completion) {
        vp.u_2 coroutineScope = (vp.u_2) scope;
        bp.d_2 continuation = (bp.d_2) completion;
        switch (this.kind) {
            case 0:
                {
                    PrepareTaskErrorCoroutine coroutine = (PrepareTaskErrorCoroutine) p(continuation, coroutineScope);
                    xo.i_2 unit = xo.i_2.a;
                    coroutine.r(unit);
                    return unit;
                }
            default:
                {
                    PrepareTaskErrorCoroutine coroutine = (PrepareTaskErrorCoroutine) p(continuation, coroutineScope);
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
                return new PrepareTaskErrorCoroutine(this.sink, this.error, completion);
            default:
                return new PrepareTaskErrorCoroutine(this.error, this.sink, completion);
        }
    }

    @Override
    public final Object r(Object result) {
        switch (this.kind) {
            case 0:
                {
                    m1.d_2.F(result);
                    this.sink.onComplete(this.error);
                    return xo.i_2.a;
                }
            default:
                {
                    m1.d_2.F(result);
                    Throwable error = this.error;
                    // Only kind 1 logs the described error, tagged with the upload session name,
                    // before it notifies the handler.
                    ViewUtils.logMessage("prepareTask error: ", CommonUtilKt.describeError(error), "Cloud3rdUploadTaskSession");
                    this.sink.onComplete(error);
                    return xo.i_2.a;
                }
        }
    }
}
