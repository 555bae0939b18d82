/*
 * Turns LiveData change notifications for the count tracker into gated refreshes: kind 0 (the
 * asset count) and any other kind (the album list) both queue the same DispatchTask 18 through a
 * kind-0 GapBlockLambda on the tracker's runner queue, so bursts of changes pass through the
 * two-second gate instead of each refreshing.
 */
package app.prirezo;

import app.ui.DispatchTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

public final class CountChangeHandler implements Function1 {
    public final int kind;
    public final PrireZoCountTracker owner;

    public CountChangeHandler(PrireZoCountTracker prireZoCountTracker, int i10) {
        this.kind = i10;
        this.owner = prireZoCountTracker;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null count fails when unboxed; the count itself plays no further part.
                invoke(((Long) obj).longValue());
                return Unit.INSTANCE;
            default:
                onAlbumsChanged(obj);
                return Unit.INSTANCE;
        }
    }

    private void invoke(long j10) {
        GapBlockRunner gapBlockRunner = this.owner.runner;
        DispatchTask dispatchTask = new DispatchTask(18, this.owner);
        BuildersKt.launch(gapBlockRunner.runner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GapBlockLambda(gapBlockRunner, dispatchTask, null));
    }

    private void onAlbumsChanged(Object obj) {
        PrireZoCountTracker prireZoCountTracker = this.owner;
        GapBlockRunner gapBlockRunner = prireZoCountTracker.runner;
        DispatchTask dispatchTask = new DispatchTask(18, prireZoCountTracker);
        BuildersKt.launch(gapBlockRunner.runner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GapBlockLambda(gapBlockRunner, dispatchTask, null));
    }
}
