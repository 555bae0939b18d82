package cloud.rallalin;

import app.cloud.ui.CloudTransferFragment;

import java.lang.ref.Reference;
import java.util.List;

/**
 * Passes item lists to the session's delegate on the main flow; both kinds behave the same.
 */
public final class NotifyListenersCoroutine extends dp.g_2 implements kp.p {
    public final int kind;
    public final Cloud3rdTaskSession2 owner;
    public final List listeners;
    public final List items;
    public final List extras;
    public final List payload;

    /**
     * The four lists go unchanged to updateItems in this order.
     */
    public NotifyListenersCoroutine(Cloud3rdTaskSession2 owner, List listeners, List items, List extras, List payload, bp.d_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
        this.listeners = listeners;
        this.items = items;
        this.extras = extras;
        this.payload = payload;
    }

    @Override
    public final Object l(Object scope, Object completion) {
        vp.u_2 coroutineScope = (vp.u_2) scope;
        bp.d_2 continuation = (bp.d_2) completion;
        switch (this.kind) {
            case 0:
                {
                    NotifyListenersCoroutine coroutine = (NotifyListenersCoroutine) p(continuation, coroutineScope);
                    xo.i_2 unit = xo.i_2.a;
                    coroutine.r(unit);
                    return unit;
                }
            default:
                {
                    NotifyListenersCoroutine coroutine = (NotifyListenersCoroutine) p(continuation, coroutineScope);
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
                return new NotifyListenersCoroutine(this.owner, this.listeners, this.items, this.extras, this.payload, completion, 0);
            default:
                return new NotifyListenersCoroutine(this.owner, this.listeners, this.items, this.extras, this.payload, completion, 1);
        }
    }

    @Override
    public final Object r(Object result) {
        switch (this.kind) {
            case 0:
                {
                    m1.d_2.F(result);
                    Reference ownerRef = this.owner.ownerRef;
                    // The delegate is held by reference; if it was cleared or ownerRef is null,
                    // the update is dropped.
                    Cloud3rdTaskSessionDelegate delegate = ownerRef != null ? (Cloud3rdTaskSessionDelegate) ownerRef.get() : null;
                    if (delegate != null) {
                        ((CloudTransferFragment) delegate).updateItems(this.listeners, this.items, this.extras, this.payload);
                    }
                    return xo.i_2.a;
                }
            default:
                {
                    m1.d_2.F(result);
                    Reference ownerRef = this.owner.ownerRef;
                    Cloud3rdTaskSessionDelegate delegate = ownerRef != null ? (Cloud3rdTaskSessionDelegate) ownerRef.get() : null;
                    if (delegate != null) {
                        ((CloudTransferFragment) delegate).updateItems(this.listeners, this.items, this.extras, this.payload);
                    }
                    return xo.i_2.a;
                }
        }
    }
}
