/*
 * Coroutine bodies for the unlock-code wait, chosen by classId: id 2 sleeps a second and decides
 * whether to keep waiting, id 0 refreshes the countdown text, and id 1 ends the wait by switching
 * the view to didNotGetUnlockCode. requestUnlockCode starts id 2 on SYNC_DISPATCHER. Id 2 launches
 * a new copy of itself each second while fewer than 60 seconds have passed since the last send,
 * and posts ids 0 and 1 to a MainScope so view updates run on the main thread. The only shared
 * state is the dialog, read through secondsSinceLastSend and the view state.
 */
package app.brabetix;

import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

public final class UnlockCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int classId;
    public final AlbumPasswordDialog dialog;

    public UnlockCodeCoroutine(AlbumPasswordDialog albumPasswordDialog, Continuation continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.dialog = albumPasswordDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                UnlockCodeCoroutine coroutine = (UnlockCodeCoroutine) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                UnlockCodeCoroutine coroutine2 = (UnlockCodeCoroutine) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                UnlockCodeCoroutine coroutine3 = (UnlockCodeCoroutine) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit3 = Unit.INSTANCE;
                coroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) { return create(continuation, obj); }

    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.classId) {
            case 0:
                return new UnlockCodeCoroutine(this.dialog, continuation, 0);
            case 1:
                return new UnlockCodeCoroutine(this.dialog, continuation, 1);
            default:
                return new UnlockCodeCoroutine(this.dialog, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int i = this.classId;
            Unit unit = Unit.INSTANCE;
            switch (i) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    this.dialog.showResendCountdown();
                    return unit;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    this.dialog.getPasswordView().setState$app_tencentRelease(UnlockState.didNotGetUnlockCode);
                    this.dialog.showCodeSentMessage();
                    return unit;
                default:
                    ResultKt.throwOnFailure(obj);
                    // Blocks the dispatcher thread for one second per round, which sets the
                    // once-a-second countdown pace.
                    Thread.sleep(1000);
                    // Example: with a send 45 seconds ago the chain runs about 15 more rounds, and
                    // the first round at or past 60 stops launching copies.
                    if (this.dialog.secondsSinceLastSend() < 60.0d) {
                        // The countdown text is refreshed only while the view still shows
                        // tryAgainLater, so it is left alone once the state has changed.
                        if (this.dialog.getPasswordView().getState$app_tencentRelease() == UnlockState.tryAgainLater) {
                            BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UnlockCodeCoroutine(this.dialog, null, 0));
                        }
                        this.dialog.unlocking = true;
                        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new UnlockCodeCoroutine(this.dialog, null, 2));
                    } else if (this.dialog.getPasswordView().getState$app_tencentRelease() == UnlockState.tryAgainLater) {
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UnlockCodeCoroutine(this.dialog, null, 1));
                        this.dialog.unlocking = false;
                    }
                    return unit;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from Thread.sleep) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
