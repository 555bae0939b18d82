/*
 * Coroutine body that refreshes a CloudStatusView in one of two ways chosen by kind. invoke builds
 * a fresh instance through create, carrying over owner and kind, and resumes it with Unit;
 * invokeSuspend never suspends, so the whole refresh finishes within that call. Kind 0 recomputes
 * the membership state, replays the sync manager's stored record and redraws; any other kind
 * registers sync callbacks when Wi-Fi is up and redraws.
 */
package app.albumlist;

import kotlin.coroutines.Continuation;

import app.cloud2.CloudSyncManager;
import app.cloud2.CloudSyncManager.Companion;
import app.ui3.CommonUtilKt;

public final class CloudRefreshJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final CloudStatusView owner;

    public CloudRefreshJob(CloudStatusView owner, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) o1;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o2;
        switch (kind) {
            case 0:
                {
                    // The Unit passed in is the resume value that throwOnFailure checks; both
                    // branches are identical because create keeps the kind.
                    CloudRefreshJob job = (CloudRefreshJob) create(scope, completion);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CloudRefreshJob job = (CloudRefreshJob) create(scope, completion);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, Continuation completion) {
        switch (kind) {
            case 0:
                return new CloudRefreshJob(owner, completion, 0);
            default:
                // Any kind other than 0 becomes 1 in the copy; all non-zero values behave the same
                // in invokeSuspend.
                return new CloudRefreshJob(owner, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CloudStatusView owner = this.owner;
        switch (kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // Membership first: onCloudOperation ignores records unless the state is
                    // VALID, and updateStatusUi reads both fields.
                    owner.refreshVipState();
                    Companion companion = CloudSyncManager.Companion;
                    owner.onCloudOperation(CloudSyncManager.INSTANCE.callback);
                    owner.updateStatusUi();
                    return unit;
                }
            default:
                kotlin.ResultKt.throwOnFailure(result);
                // Off Wi-Fi no callbacks are registered, but the label is still redrawn.
                if (CommonUtilKt.isWifiConnected()) {
                    CloudSyncManager.INSTANCE.registerCallbacks();
                }
                owner.updateStatusUi();
                return unit;
        }
    }
}
