package cloud.rallalin;

import app.action.DismissAction;

/**
 * Completes a dismiss action with false; every kind does the same thing.
 */
public final class ReportFalseCoroutine extends dp.g_2 implements kp.p {
    public final int kind;
    public final DismissAction sink;

    /**
     * kind is 0, 1 or any other value; each only marks which caller made it.
     */
    public ReportFalseCoroutine(DismissAction sink, bp.d_2 completion, int kind) {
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
                    ReportFalseCoroutine coroutine = (ReportFalseCoroutine) p(continuation, coroutineScope);
                    xo.i_2 unit = xo.i_2.a;
                    coroutine.r(unit);
                    return unit;
                }
            case 1:
                {
                    ReportFalseCoroutine coroutine = (ReportFalseCoroutine) p(continuation, coroutineScope);
                    xo.i_2 unit = xo.i_2.a;
                    coroutine.r(unit);
                    return unit;
                }
            default:
                {
                    ReportFalseCoroutine coroutine = (ReportFalseCoroutine) p(continuation, coroutineScope);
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
                return new ReportFalseCoroutine(this.sink, completion, 0);
            case 1:
                return new ReportFalseCoroutine(this.sink, completion, 1);
            default:
                return new ReportFalseCoroutine(this.sink, completion, 2);
        }
    }

    @Override
    public final Object r(Object result) {
        switch (this.kind) {
            case 0:
                {
                    m1.d_2.F(result);
                    // False means the sync did not go on.
                    this.sink.complete(Boolean.FALSE);
                    return xo.i_2.a;
                }
            case 1:
                {
                    m1.d_2.F(result);
                    this.sink.complete(Boolean.FALSE);
                    return xo.i_2.a;
                }
            default:
                {
                    m1.d_2.F(result);
                    this.sink.complete(Boolean.FALSE);
                    return xo.i_2.a;
                }
        }
    }
}
