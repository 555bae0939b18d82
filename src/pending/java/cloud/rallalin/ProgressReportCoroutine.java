package cloud.rallalin;

import app.ui.CloudContext;

/**
 * Posts one progress value and byte count to the task's callback.
 */
public final class ProgressReportCoroutine extends dp.g_2 implements kp.p {
    public final long bytes;
    public final float progress;
    public final CloudTaskBase task;

    public ProgressReportCoroutine(CloudTaskBase task, float progress, long bytes, bp.d_2 completion) {
        super(2, completion);
        this.task = task;
        this.progress = progress;
        this.bytes = bytes;
    }

    @Override
    public final Object l(Object scope, Object completion) {
        vp.u_2 coroutineScope = (vp.u_2) scope;
        ProgressReportCoroutine coroutine = (ProgressReportCoroutine) this.p((bp.d_2) completion, coroutineScope);
        xo.i_2 unit = xo.i_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final bp.d_2 p(bp.d_2 completion, Object scope) {
        return new ProgressReportCoroutine(this.task, this.progress, this.bytes, completion);
    }

    @Override
    public final Object r(Object result) {
        m1.d_2.F(result);
        CloudTaskBase task = this.task;
        CloudContext callback = task.callback;
        if (callback != null) {
            // Progress and bytes are boxed because onProgress takes object values.
            callback.onProgress(task, new Float(this.progress), new Long(this.bytes));
        }
        return xo.i_2.a;
    }
}
