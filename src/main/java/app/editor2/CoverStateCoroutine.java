/*
 * Drives the alert dialog through the steps of a cover change, with one step per mode value.
 * invoke copies the block through create, keeping the mode, and runs invokeSuspend at once with
 * Unit, so no step suspends. Mode 0 shows a failure with an OK button, and mode 1 shows a success
 * followed by a transient message. Mode 2 only ends loading. Mode 3 and every other value dismiss
 * the dialog.
 */
package app.editor2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.settings2.SettingAction;
import app.ui.TransitionFragment;
import app.ui3.Localizer;

public final class CoverStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the step in invokeSuspend; create keeps 0 to 3 as they are and maps every other
     * value to 4, which reaches the default branch.
     */
    public final int mode;
    /**
     * Dialog that every step updates or dismisses; it is shared by each copy made in create.
     */
    public final AlertViewController dialog;

    public CoverStateCoroutine(AlertViewController dialog, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch below runs the same steps; the mode matters only inside create and
        // invokeSuspend.
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode != 4) {
                            CoroutineScope coroutineScope = (CoroutineScope) obj;
                            Continuation continuation = (Continuation) obj2;
                            // The copy carries this block's dialog and mode and takes the given
                            // continuation as completion; the scope argument is not stored.
                            CoverStateCoroutine createCoroutine = (CoverStateCoroutine) create(continuation, coroutineScope);
                            Unit unit = Unit.INSTANCE;
                            // Called directly rather than through the coroutine machinery, so
                            // invoke always returns Unit and an exception thrown by the step
                            // reaches the caller.
                            createCoroutine.invokeSuspend(unit);
                            return unit;
                        }
                        CoroutineScope coroutineScope = (CoroutineScope) obj;
                        Continuation continuation = (Continuation) obj2;
                        CoverStateCoroutine createCoroutine = (CoverStateCoroutine) create(continuation, coroutineScope);
                        Unit unit = Unit.INSTANCE;
                        createCoroutine.invokeSuspend(unit);
                        return unit;
                    }
                    CoroutineScope coroutineScope = (CoroutineScope) obj;
                    Continuation continuation = (Continuation) obj2;
                    CoverStateCoroutine createCoroutine = (CoverStateCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    createCoroutine.invokeSuspend(unit);
                    return unit;
                }
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                CoverStateCoroutine createCoroutine = (CoverStateCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                createCoroutine.invokeSuspend(unit);
                return unit;
            }
            CoroutineScope coroutineScope = (CoroutineScope) obj;
            Continuation continuation = (Continuation) obj2;
            CoverStateCoroutine createCoroutine = (CoverStateCoroutine) create(continuation, coroutineScope);
            Unit unit = Unit.INSTANCE;
            createCoroutine.invokeSuspend(unit);
            return unit;
        }
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        CoverStateCoroutine createCoroutine = (CoverStateCoroutine) create(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        createCoroutine.invokeSuspend(unit);
        return unit;
    }

    /** SuspendLambda's create(value, completion): the coroutine machinery copies the block through it. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * Argument order is reversed relative to the override above, and obj is ignored.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode != 4) {
                            // Values outside 0 to 4 become 4; both this and 4 end in the default
                            // branch of invokeSuspend.
                            return new CoverStateCoroutine(this.dialog, continuation, 4);
                        }
                        return new CoverStateCoroutine(this.dialog, continuation, 4);
                    }
                    return new CoverStateCoroutine(this.dialog, continuation, 3);
                }
                return new CoverStateCoroutine(this.dialog, continuation, 2);
            }
            return new CoverStateCoroutine(this.dialog, continuation, 1);
        }
        return new CoverStateCoroutine(this.dialog, continuation, 0);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String message;
        AlertViewController dialog;
        switch (this.mode) {
            case 0:
                // throwOnFailure rethrows the exception when result holds a failure; with the Unit
                // passed from invoke it returns normally.
                ResultKt.throwOnFailure(result);
                dialog = this.dialog;
                dialog.setLoading(false);
                dialog.showFailureIcon();
                dialog.setTitle(Localizer.localized("Fail"));
                message = Localizer.localized("OK");
                // The OK button's handler is SettingAction(26); this is the only step that adds a
                // button.
                dialog.addAction(new ButtonConfig(message, ButtonVariant.FILLED, true, new SettingAction(26)));
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                dialog = this.dialog;
                dialog.setLoading(false);
                dialog.showSuccessIcon();
                dialog.setTitle(Localizer.localized("Cover changed"));
                // Unlike mode 0, no action button is added in this step.
                AlertViewController.showTransientMessage(dialog, 1500, null, 4);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                dialog = this.dialog;
                dialog.setLoading(false);
                // Icon, title and actions stay as they are; only the loading state changes.
                break;
            case 3:
                ResultKt.throwOnFailure(result);
                // Modes 3, 4 and every other value reach this same dismissal call.
                TransitionFragment.dismissWithResult(this.dialog, null, 7);
                break;
            default:
                ResultKt.throwOnFailure(result);
                TransitionFragment.dismissWithResult(this.dialog, null, 7);
                break;
        }
        return Unit.INSTANCE;
    }
}
