/*
 * One Function1 whose fixed kind picks what invoke does with its single argument, so one class
 * serves as both layout block and event listener for a CloudStatusView. Kinds 0 and 1 receive a
 * ConstraintMaker: kind 0 lays the sync animation over the cloud icon, kind 1 places the status
 * label. Every other kind receives a ViewStyleBinding from the event bus and launches a coroutine
 * that refreshes the owner. Each branch returns Unit.
 */
package app.albumlist;

import app.jobs.BranchedSuspendAction;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.ViewStyleBinding;

import cn.evnemex.pv.utilities.UIImageView;

// Constraint and notification callbacks of the cloud status cell, chosen by kind.
public final class CloudActionHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final CloudStatusView owner;

    public CloudActionHandler(CloudStatusView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CloudStatusView statusView = owner;
        // Kinds 0 and 1 are used for constraints in the CloudStatusView constructor; kinds 2, 3
        // and 4 are registered there for three notifications, and any value above 3 lands in
        // default.
        switch (kind) {
            case 0:
                {
                    ConstraintMaker maker = (ConstraintMaker) o;
                    int style = CloudStatusView.DEFAULT_STYLE;
                    // Throws a NullPointerException on a null argument before any constraint is
                    // touched.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                    // All four edges go to the icon, so the animation takes the icon's frame and
                    // the two swap in place when updateStatusUi toggles visibility.
                    maker.top.connectSideTo(statusView.cloudIcon);
                    ViewConstraint bottom = maker.bottom;
                    UIImageView icon = statusView.cloudIcon;
                    bottom.connectSideTo(icon);
                    maker.left.connectSideTo(icon);
                    maker.right.connectSideTo(icon);
                    return unit;
                }
            case 1:
                {
                    ConstraintMaker maker = (ConstraintMaker) o;
                    int style = CloudStatusView.DEFAULT_STYLE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maker, "maker");
                    // Label sits 4 after the icon, centred, 15 before the parent's end edge (the 42-high
                    // header's pill is one row: icon, then label); width -2 is passed through unchanged.
                    maker.left.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(statusView.cloudIcon).right).offset(4);
                    maker.centerY.equalToParent();
                    maker.right.connectSideToParent().offset(-15);
                    maker.width.equalTo(-2);
                    return unit;
                }
            case 2:
                {
                    ViewStyleBinding notification = (ViewStyleBinding) o;
                    int style = CloudStatusView.DEFAULT_STYLE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notification, "no");
                    // A fresh MainScope per call, so the action runs on the main dispatcher.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BranchedSuspendAction(notification, statusView, null, 7));
                    return unit;
                }
            case 3:
                {
                    ViewStyleBinding notification = (ViewStyleBinding) o;
                    int style = CloudStatusView.DEFAULT_STYLE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notification, "no");
                    // CloudRefreshJob kind 0 re-reads membership, replays the sync manager's
                    // stored record and redraws.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CloudRefreshJob(statusView, null, 0));
                    return unit;
                }
            default:
                {
                    ViewStyleBinding notification = (ViewStyleBinding) o;
                    int style = CloudStatusView.DEFAULT_STYLE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notification, "no");
                    // CloudRefreshJob kind 1 registers sync callbacks when on Wi-Fi, then redraws.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CloudRefreshJob(statusView, null, 1));
                    return unit;
                }
        }
    }
}
