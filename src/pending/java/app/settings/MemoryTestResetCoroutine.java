package app.settings;

import xo.Unit;

/**
 * Reports a zero result to the listener on the UI-side scope. Kinds 0 and 1 behave the same way.
 * They differ only in which failure path launched them.
 */
public final class MemoryTestResetCoroutine extends dp.g_2 implements kp.p {
    public final int kind;
    public final AdListener handler;

    public MemoryTestResetCoroutine(AdListener adListener, bp.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.handler = adListener;
    }

    @Override
    public final Object l(Object object, Object v1) {
        int kind = this.kind;
        vp.u_2 scope = (vp.u_2) object;
        bp.d_2 continuation = (bp.d_2) v1;
        switch (kind) {
            case 0:
                {
                    MemoryTestResetCoroutine coroutine = (MemoryTestResetCoroutine) p(continuation, scope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.r(unit);
                    return unit;
                }
            default:
                {
                    MemoryTestResetCoroutine coroutine = (MemoryTestResetCoroutine) p(continuation, scope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.r(unit);
                    return unit;
                }
        }
    }

    @Override
    public final bp.d_2 p(bp.d_2 continuation, Object object) {
        switch (kind) {
            case 0:
                return new MemoryTestResetCoroutine(this.handler, continuation, 0);
            default:
                return new MemoryTestResetCoroutine(this.handler, continuation, 1);
        }
    }

    @Override
    public final Object r(Object object) {
        switch (kind) {
            case 0:
                {
                    m1.d_2.F(object);
                    Integer n = new Integer(0);
                    // 0 means nothing was seeded or moved, whether the album was missing or there
                    // were no matching assets.
                    this.handler.onResult(n);
                    return Unit.INSTANCE;
                }
            default:
                {
                    m1.d_2.F(object);
                    Integer n = new Integer(0);
                    this.handler.onResult(n);
                    return Unit.INSTANCE;
                }
        }
    }
}
