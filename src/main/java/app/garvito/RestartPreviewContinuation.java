/*
 * Coroutine body that queues a preview restart on the scanner fragment's capture handler and then
 * resets the scanner's status. invoke creates a new instance with the given completion through
 * create and runs its invokeSuspend once with Unit, so the work completes inside the call. The
 * three kinds behave the same; create keeps 0 and 1 and maps any other value to 2.
 */
package app.garvito;

import android.os.Handler;

import cn.evnemex.pv.R;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class RestartPreviewContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final ScannerFragment fragment;

    public RestartPreviewContinuation(ScannerFragment fragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        switch (kind) {
            // Each case returns Unit, whatever invokeSuspend returns.
            case 0:
                {
                    RestartPreviewContinuation next = (RestartPreviewContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    RestartPreviewContinuation next = (RestartPreviewContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    RestartPreviewContinuation next = (RestartPreviewContinuation) create(completion, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    next.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /** The coroutine machinery's create(value, completion) comes here. */
    public final Continuation create(Continuation completion, Object value) {
        switch (kind) {
            case 0:
                return new RestartPreviewContinuation(fragment, completion, 0);
            case 1:
                return new RestartPreviewContinuation(fragment, completion, 1);
            default:
                return new RestartPreviewContinuation(fragment, completion, 2);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Forwards to the overload above with the arguments swapped.
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    // throwOnFailure rethrows when result wraps a failure; invoke passes Unit, so
                    // nothing is thrown on that path.
                    kotlin.ResultKt.throwOnFailure(result);
                    ScannerFragment scannerFragment = this.fragment;
                    // delayMillis and captureHandler are read when the body runs, not when the
                    // instance was created.
                    long delay = scannerFragment.delayMillis;
                    Handler handler = scannerFragment.captureHandler;
                    // Without a capture handler nothing is queued, but resetStatus still runs.
                    if (handler != null) {
                        // An empty message whose what is the restart_preview id reaches the
                        // handler after delay milliseconds; what happens then is up to the
                        // handler's own code.
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, delay);
                    }
                    scannerFragment.resetStatus();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    ScannerFragment scannerFragment = this.fragment;
                    long delay = scannerFragment.delayMillis;
                    Handler handler = scannerFragment.captureHandler;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, delay);
                    }
                    scannerFragment.resetStatus();
                    return Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    ScannerFragment scannerFragment = this.fragment;
                    long delay = scannerFragment.delayMillis;
                    Handler handler = scannerFragment.captureHandler;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, delay);
                    }
                    scannerFragment.resetStatus();
                    return Unit.INSTANCE;
                }
        }
    }
}
