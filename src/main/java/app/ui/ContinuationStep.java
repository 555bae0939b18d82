/*
 * Serves as a one-argument callback in two forms and as a two-argument coroutine body in the
 * third. The three-argument form hands every call to an ApplicationStore built from the same kind
 * and values. The alert form reads its argument as a ConstraintMaker and switches on kind. The
 * four-argument form runs through create, which rebuilds an instance with the same captured
 * values, and then invokeSuspend, which calls the captured callback once.
 */
package app.ui;

import alert2.AlertViewController;
import app.util.MathUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class for several small callbacks; the constructor form and the case number pick one:
 * - {@code new ContinuationStep(k, a, b)}: the callbacks of {@link ApplicationStore}, case k with
 *   the same two captured values (response handlers, constraint blocks, pickers' results).
 * - {@code new ContinuationStep(alert, k)}: the alert's layout blocks: 2 puts the view that follows
 *   the keyboard back at the bottom of the screen (keyboard hidden), 3 places the round close
 *   button under the alert, 4 places the alert's content inside the view that follows the keyboard.
 * - {@code new ContinuationStep(callback, item, completion, 1)}: a coroutine body that reports a
 *   deleted cloud item to the caller's callback with no error.
 */
public final class ContinuationStep extends SuspendLambda implements Function1<Object, Object>, Function2<Object, Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Non-null only from the three-argument constructor, and invoke(Object) then forwards to it
     * untouched.
     */
    private final ApplicationStore callback;

    public ContinuationStep(int kind, Object first, Object second) {
        // Arity 1 with no completion, for the plain callback forms. The coroutine form below
        // passes arity 2 and a completion instead.
        super(1, null);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = new ApplicationStore(kind, first, second);
    }

    public ContinuationStep(Object alert, int kind) {
        super(1, null);
        this.kind = kind;
        this.first = alert;
        this.second = null;
        this.callback = null;
    }

    public ContinuationStep(Object callback, Object item, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.first = callback;
        this.second = item;
        this.callback = null;
    }

    @Override
    public final Object invoke(Object arg) {
        // With a delegate present, the kind numbers are ApplicationStore's cases, not the ones in
        // the switch below.
        if (this.callback != null) {
            return this.callback.invoke(arg);
        }
        ConstraintMaker make = (ConstraintMaker) arg;
        AlertViewController alert = (AlertViewController) this.first;
        switch (this.kind) {
            case 2:
                // Keyboard hidden: the view that follows the keyboard rests on the screen's bottom.
                make.bottom.equalToSuperview().offset(0);
                break;
            case 3:
                // The 50 dp close button sits centred under the alert, above the bottom edge.
                make.centerX.equalToSuperview();
                // The button's bottom is 60 dp above the parent's bottom, and the negative sign
                // moves it up. With a 50 dp square, its top is 110 dp above the bottom.
                make.bottom.equalToSuperview().offset(-MathUtils.dpToPx(60));
                make.width.equalToConstant(MathUtils.dpToPx(50));
                make.height.equalToConstant(MathUtils.dpToPx(50));
                break;
            // Any kind other than 2 or 3 lands here, 4 among them.
            default:
                // The alert's content is centred with a 30 dp margin each side; its height wraps.
                make.centerY.equalToSuperview();
                make.left.equalToSuperview().offset(MathUtils.dpToPx(30));
                make.right.equalToSuperview().offset(-MathUtils.dpToPx(30));
                // -2 is ConstraintSet.WRAP_CONTENT, so the height follows the content while the 30
                // dp side offsets fix the width.
                make.height.equalToConstant(-2);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value passed in is ignored. Only first, second and kind carry over, together with
        // the new completion.
        return new ContinuationStep(this.first, this.second, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh instance, so one ContinuationStep can be launched more than
        // once without sharing state.
        return ((ContinuationStep) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the callback runs, so the callback is never told of a
        // failure here.
        ResultKt.throwOnFailure(result);
        ((Function2) this.first).invoke(this.second, null);
        return Unit.INSTANCE;
    }
}
