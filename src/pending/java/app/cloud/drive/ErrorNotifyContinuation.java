package app.cloud.drive;

/**
 * One-shot coroutine that hands an error to a login callback; kind selects whether the callback
 * may be null.
 */
public final class ErrorNotifyContinuation extends dp.g_2 implements kp.p {
    public final int kind;
    public final kp.s_2 errorCallback;
    public final Throwable error;

    public ErrorNotifyContinuation(kp.s_2 loginCallback, Throwable th, bp.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.errorCallback = loginCallback;
        this.error = th;
    }

    @Override
    public final Object l(Object value, Object completion) {
        // A fresh copy is built for each run, so this instance's fields are never changed by
        // running it.
        ErrorNotifyContinuation it = (ErrorNotifyContinuation) p((bp.d_2) completion, value);
        xo.i_2 unit = xo.i_2.a;
        it.r(unit);
        return unit;
    }

    @Override
    public final bp.d_2 p(bp.d_2 completion, Object value) {
        ErrorNotifyContinuation it = new ErrorNotifyContinuation(this.errorCallback, this.error, completion, this.kind);
        return it;
    }

    @Override
    public final Object r(Object p0) {
        m1.d_2.F(p0);
        switch (this.kind) {
            // Kind 0 tolerates a missing callback and drops the error silently.
            case 0: {
                kp.s_2 loginCallback = this.errorCallback;
                if (loginCallback != null) {
                    loginCallback.m(null, null, null, null, this.error);
                }
                return xo.i_2.a;
            }
            // Any other kind requires a callback; a null one here throws.
            default: {
                this.errorCallback.m(null, null, null, null, this.error);
                return xo.i_2.a;
            }
        }
    }
}
