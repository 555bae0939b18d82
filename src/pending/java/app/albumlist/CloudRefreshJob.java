package app.albumlist;

import app.cloud2.CloudSyncManager;
import app.sync.CloudSyncCompanion;
import app.ui3.CommonUtilKt;

/**
 * Coroutine body with two variants sharing one class; kind is carried into every copy made by p.
 */
public final class CloudRefreshJob extends dp.g_2 implements kp.p {
    public final int kind;
    public final CloudStatusView owner;

    public CloudRefreshJob(CloudStatusView owner, bp.d_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object l(Object o1, Object o2) {
        int kind = this.kind;
        vp.u_2 scope = (vp.u_2) o1;
        bp.d_2 completion = (bp.d_2) o2;
        switch (kind) {
            case 0:
                {
                    // Creates a fresh copy bound to the completion and runs it at once with unit
                    // as the result.
                    CloudRefreshJob job = (CloudRefreshJob) p(completion, scope);
                    xo.i_2 unit = xo.i_2.a;
                    job.r(unit);
                    return unit;
                }
            default:
                {
                    CloudRefreshJob job = (CloudRefreshJob) p(completion, scope);
                    xo.i_2 unit = xo.i_2.a;
                    job.r(unit);
                    return unit;
                }
        }
    }

    @Override
    public final bp.d_2 p(bp.d_2 completion, Object value) {
        switch (kind) {
            case 0:
                return new CloudRefreshJob(owner, completion, 0);
            default:
                return new CloudRefreshJob(owner, completion, 1);
        }
    }

    @Override
    public final Object r(Object result) {
        int kind = this.kind;
        xo.i_2 unit = xo.i_2.a;
        CloudStatusView owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // Rethrows a failure result before any UI work.
                    m1.d_2.F(result);
                    // Membership must be refreshed first, since onCloudOperation only changes sync
                    // status when it is VALID.
                    owner.refreshVipState();
                    CloudSyncCompanion companion = CloudSyncManager.Companion;
                    owner.onCloudOperation(CloudSyncManager.INSTANCE.callback);
                    owner.updateStatusUi();
                    return unit;
                }
            default:
                m1.d_2.F(result);
                if (CommonUtilKt.isWifiConnected()) {
                    // Without Wi-Fi callbacks are left as they were; the UI is redrawn either way.
                    CloudSyncManager.INSTANCE.registerCallbacks();
                }
                owner.updateStatusUi();
                return unit;
        }
    }
}
