/*
 * Coroutine body that reports one progress step, either by passing current and total to a
 * Function2 callback (kind 0) or by updating the progress alert of a DeveloperSettingsFragment
 * (any other kind). invoke builds a fresh copy bound to the given continuation through create and
 * runs invokeSuspend on it at once with Unit, so nothing suspends and the step is reported before
 * invoke returns.
 */
package app.vault;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import alert2.AlertViewController;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.settings.DeveloperSettingsFragment;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProgressLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Zero means the receiver is a Function2; create turns any other value into 1, meaning the
     * receiver is a DeveloperSettingsFragment.
     */
    public final int kind;

    public final Object receiver;

    /**
     * Zero-based index of the finished step; invokeSuspend shows it one-based.
     */
    public final int current;

    public final int total;

    public ProgressLambda(Object receiver, int current, int total, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.current = current;
        this.total = total;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (kind) {
            case 0:
                {
                    ProgressLambda lambda = (ProgressLambda) create(continuation, scope);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ProgressLambda lambda = (ProgressLambda) create(continuation, scope);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /** invoke's order of the arguments (completion first). */
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, kotlinx.coroutines.CoroutineScope scope) {
        // Swaps the arguments into the order the two-argument create override expects.
        return create((Object) scope, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    Function2 callback = (Function2) this.receiver;
                    int total = this.total;
                    // The copy keeps receiver, current and total, so the new continuation reports
                    // the same step.
                    return new ProgressLambda(callback, current, total, continuation, 0);
                }
            default:
                {
                    DeveloperSettingsFragment fragment = (DeveloperSettingsFragment) this.receiver;
                    int total = this.total;
                    return new ProgressLambda(fragment, current, total, continuation, 1);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int total = this.total;
        int current = this.current;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                {
                    // Rethrows if the coroutine was resumed with a failed Result, before any
                    // progress is reported.
                    ResultKt.throwOnFailure(object);
                    ((Function2) receiver).invoke(new Integer(current), new Integer(total));
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(object);
                    DeveloperSettingsFragment fragment = (DeveloperSettingsFragment) receiver;
                    // The cast applies to current + 1 before dividing, so this is float division:
                    // current 2 of total 4 gives 0.75. A total of 0 yields an infinite value
                    // rather than an exception.
                    fragment.progressValue.setProgress(new Float((float) (current + 1) / total));
                    AlertViewController progressValue = fragment.progressValue;
                    // Only the local copy is incremented, so the field is unchanged and repeated
                    // runs show the same text, for example "3 / 4" for current 2.
                    current++;
                    progressValue.setSubtitle(current + " / " + total);
                    return unit;
                }
        }
    }
}
