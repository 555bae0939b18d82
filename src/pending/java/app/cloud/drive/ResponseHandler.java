package app.cloud.drive;

import app.ui3.HttpResult;
import items.CloudItem;

public final class ResponseHandler extends dp.g_2 implements kp.p {
    public final int mode;
    public final kp.q_2 callback;
    public final CloudItem item;
    public final HttpResult result;

    public ResponseHandler(kp.q_2 callback, CloudItem item, HttpResult result, bp.d_2 completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.callback = callback;
        this.item = item;
        this.result = result;
    }

    /**
     * Both modes build a fresh handler for the given completion and run it at once with Unit.
     */
    @Override
    public final Object l(Object o1, Object o2) {
        int mode = this.mode;
        vp.u_2 scope = (vp.u_2) o1;
        bp.d_2 completion = (bp.d_2) o2;
        switch (mode) {
            case 0: {
                ResponseHandler created = (ResponseHandler) p(completion, scope);
                xo.i_2 unit = xo.i_2.a;
                created.r(unit);
                return unit;
            }
            default: {
                ResponseHandler created = (ResponseHandler) p(completion, scope);
                xo.i_2 unit = xo.i_2.a;
                created.r(unit);
                return unit;
            }
        }
    }

    @Override
    public final bp.d_2 p(bp.d_2 completion, Object value) {
        switch (mode) {
            case 0: {
                HttpResult result = this.result;
                return new ResponseHandler(callback, item, result, completion, 0);
            }
            default: {
                HttpResult result = this.result;
                return new ResponseHandler(callback, item, result, completion, 1);
            }
        }
    }

    /**
     * Mode 0 passes the body and requires it to be non-null; any other mode passes only the
     * result's error.
     */
    @Override
    public final Object r(Object value) {
        int mode = this.mode;
        xo.i_2 unit = xo.i_2.a;
        HttpResult result = this.result;
        CloudItem item = this.item;
        kp.q_2 callback = this.callback;
        switch (mode) {
            case 0:
                m1.d_2.F(value);
                byte[] bytes = result.body;
                lp.j_2.d(bytes);
                callback.g(item, bytes, null);
                return unit;
            default:
                m1.d_2.F(value);
                callback.g(item, null, result.error);
                return unit;
        }
    }
}
