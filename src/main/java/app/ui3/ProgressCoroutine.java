/*
 * Runs one of three suspend bodies, chosen by kind. Kinds 0 and 1 first run a VaultTask (mode 3 or
 * 4) with $position through runBlockingOnMain on SYNC_DISPATCHER. Only after that call returns do
 * they launch a SuspendBlock (9 or 11) in a new SelectionScope with the alert controller and the
 * captured LoadRequest or VaultActions. Kind 2 pushes a player position into a
 * VideoPlayerFragment's slider and time labels. invoke builds a fresh copy through create and runs
 * its body straight away, so nothing here suspends.
 */
package app.ui3;

import alert2.AlertViewController;
import app.cast.VideoPlayerFragment;
import app.cloud.ui.SuspendBlock;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ui.TransitionFragment;
import app.vault.VaultActions;
import app.vault.VaultBloc;
import app.vault.VaultTask;

public final class ProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long $position;
    public final Object $state;
    public final TransitionFragment $this_onEvent;
    public final int kind;

    public ProgressCoroutine(long j, TransitionFragment viewController, Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.$position = j;
        this.$this_onEvent = viewController;
        this.$state = obj;
    }

    /** A block for launch (no completion yet): the player's position update (kind 2) as CoroutineTask's poll starts it. */
    public ProgressCoroutine(long j, TransitionFragment viewController, Object obj, int i) {
        this(j, viewController, obj, null, i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // All three cases are the same: the copy runs with Unit as its resume value, and Unit is
        // returned.
        switch (this.kind) {
            case 0:
                ((ProgressCoroutine) create(continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((ProgressCoroutine) create(continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ProgressCoroutine) create(continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /** The library's create(value, completion), for launch: the same copy as create(completion, value). */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * Casts by kind: kind 0 needs an AlertViewController and a LoadRequest, kind 1 an
     * AlertViewController and a VaultActions, and any other kind a VideoPlayerFragment and a
     * PositionInfo. A mismatch throws ClassCastException here.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.kind;
        long j = this.$position;
        Object obj2 = this.$state;
        TransitionFragment obj3 = this.$this_onEvent;
        switch (i) {
            case 0:
                return new ProgressCoroutine(j, (AlertViewController) obj3, (LoadRequest) obj2, continuation, 0);
            case 1:
                return new ProgressCoroutine(j, (AlertViewController) obj3, (VaultActions) obj2, continuation, 1);
            default:
                return new ProgressCoroutine(j, (VideoPlayerFragment) obj3, (org.fourthline.cling.support.model.PositionInfo) obj2, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        long j = this.$position;
        TransitionFragment obj2 = this.$this_onEvent;
        Object obj3 = this.$state;
        switch (i) {
            case 0:
                // Rethrows only if the resume value is a failed Result; invoke always passes Unit.
                ResultKt.throwOnFailure(obj);
                VaultBloc vaultBloc = AppScope.scope;
                ObjectRef objectRef = new ObjectRef();
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultTask(objectRef, j, 3));
                SelectionScope.launchInScope(new SelectionScope(), new SuspendBlock((AlertViewController) obj2, (LoadRequest) obj3, null, 9));
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                VaultBloc vaultBloc2 = AppScope.scope;
                ObjectRef objectRef2 = new ObjectRef();
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultTask(objectRef2, j, 4));
                SelectionScope.launchInScope(new SelectionScope(), new SuspendBlock((AlertViewController) obj2, (VaultActions) obj3, null, 11));
                return unit;
            default:
                org.fourthline.cling.support.model.PositionInfo positionInfo = (org.fourthline.cling.support.model.PositionInfo) obj3;
                VideoPlayerFragment this_with = (VideoPlayerFragment) obj2;
                ResultKt.throwOnFailure(obj);
                // Nothing happens unless $position is positive, which also keeps the divisor below
                // from being zero. $position is the divisor: 200 with 50 seconds elapsed sets the
                // slider to 0.25.
                if (j > 0) {
                    this_with.lastPosition = j;
                    // While the slider's tracking flag is set, the slider and labels are left
                    // alone, but lastPosition is still updated.
                    if (!this_with.getVolumeSliderView().tracking) {
                        this_with.getVolumeSliderView().setValue(Long.valueOf(positionInfo.getTrackElapsedSeconds()).floatValue() / Long.valueOf(j).floatValue());
                        // The left label shows $position and the right label the elapsed seconds,
                        // both through formatDuration.
                        this_with.getLeftTimeLabel().setText(CommonUtilKt.formatDuration(Long.valueOf(j).intValue()));
                        this_with.getRightTimeLabel().setText(CommonUtilKt.formatDuration(Long.valueOf(positionInfo.getTrackElapsedSeconds()).intValue()));
                    }
                }
                return unit;
        }
    }
}
