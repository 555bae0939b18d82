/*
 * Suspend lambda that reports one finished step of a multi-item save to a progress alert. On a
 * successful step it shows "current / total" and the matching fraction; when current equals target
 * it also calls the callback with true. On any other result it calls the callback with false at
 * once. create copies every field into a fresh instance bound to the given continuation, and
 * invoke runs that copy, so each launch works on its own object. The two case indices behave the
 * same.
 */
package app.album2;

import alert2.AlertViewController;
import app.vault.SaveResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final int caseIndex;
    public final int current;
    public final AlertViewController progressView;
    public final SaveResult result;
    public final int target;
    public final int total;

    public ProgressUpdateCoroutine(SaveResult result, AlertViewController progressView, int current, int total, int target, Function1 callback, Continuation completion, int caseIndex) {
        // Arity 2 matches Function2's scope and continuation arguments.
        super(2, completion);
        this.caseIndex = caseIndex;
        this.result = result;
        this.progressView = progressView;
        this.current = current;
        this.total = total;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.caseIndex) {
            case 0:
                // Casting the scope to CoroutineScope means a value of any other type throws
                // ClassCastException.
                return ((ProgressUpdateCoroutine)this.create((CoroutineScope)scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ProgressUpdateCoroutine)this.create((CoroutineScope)scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Function1 callback;
        switch (this.caseIndex) {
            case 0:
                callback = this.callback;
                // Index 0 is copied as 0 and every other index as 1, which behaves the same.
                return new ProgressUpdateCoroutine(this.result, this.progressView, this.current, this.total, this.target, callback, completion, 0);
            default:
                callback = this.callback;
                return new ProgressUpdateCoroutine(this.result, this.progressView, this.current, this.total, this.target, callback, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object state) {
        switch (this.caseIndex) {
            case 0:
                ResultKt.throwOnFailure(state);
                if (this.result == SaveResult.success) {
                    // Example: current 3 and total 10 give the subtitle "3 / 10".
                    state = this.current + " / " + this.total;
                    this.progressView.setSubtitle((String)state);
                    // The division is done in float: 3 / 10 gives 0.3, and a total of 0 gives NaN
                    // or infinity rather than an exception.
                    state = new Float((float)new Integer(this.current).intValue() / (float)new Integer(this.total).intValue());
                    this.progressView.setProgressValue((Float)state);
                    // Only the step that reaches target reports true. Earlier successful steps
                    // call nothing, so with target 10, steps 1 to 9 only move the bar.
                    if (this.current == this.target) {
                        this.callback.invoke(Boolean.TRUE);
                        break;
                    }
                } else {
                    // A failed step skips the progress update and reports false, whatever current
                    // is.
                    this.callback.invoke(Boolean.FALSE);
                }
                break;
            default:
                ResultKt.throwOnFailure(state);
                if (this.result == SaveResult.success) {
                    state = this.current + " / " + this.total;
                    this.progressView.setSubtitle((String)state);
                    state = new Float((float)new Integer(this.current).intValue() / (float)new Integer(this.total).intValue());
                    this.progressView.setProgressValue((Float)state);
                    if (this.current == this.target) {
                        this.callback.invoke(Boolean.TRUE);
                        break;
                    }
                } else {
                    this.callback.invoke(Boolean.FALSE);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
