/*
 * Turns the loading dialog into a success state titled with the localized "Done". It adds a filled
 * OK button whose action is an ApplyCoverAction for this fragment and cover. invoke copies the
 * block through create and runs invokeSuspend with Unit at once, so the dialog changes before
 * invoke returns. The mode only travels on to ApplyCoverAction, whose modes behave alike.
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
import app.ui3.Localizer;
import app.vault2.VaultAsset;

public final class ShowDoneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Passed on to ApplyCoverAction; create maps every non-zero value to 1.
     */
    public final int mode;
    public final AlertViewController dialog;
    public final AlbumFragment fragment;
    /**
     * Cover applied when the button's action runs; it may be null here, but ApplyCoverAction
     * requires it non-null while a cover target is still present.
     */
    public final VaultAsset cover;

    public ShowDoneCoroutine(AlertViewController dialog, AlbumFragment fragment, VaultAsset cover, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.dialog = dialog;
        this.fragment = fragment;
        this.cover = cover;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.mode != 0) {
            CoroutineScope coroutineScope = (CoroutineScope) obj;
            Continuation continuation = (Continuation) obj2;
            // The copy keeps dialog, fragment and cover and takes the given continuation as
            // completion; the scope is ignored.
            ShowDoneCoroutine createCoroutine = (ShowDoneCoroutine) create(continuation, coroutineScope);
            Unit unit = Unit.INSTANCE;
            createCoroutine.invokeSuspend(unit);
            return unit;
        }
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        ShowDoneCoroutine createCoroutine = (ShowDoneCoroutine) create(continuation, coroutineScope);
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
     * obj is ignored; only the continuation and the stored fields carry over.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        if (this.mode != 0) {
            return new ShowDoneCoroutine(this.dialog, this.fragment, this.cover, continuation, 1);
        }
        return new ShowDoneCoroutine(this.dialog, this.fragment, this.cover, continuation, 0);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String message;
        if (this.mode != 0) {
            AlertViewController dialog;
            // throwOnFailure rethrows a failed result; invoke passes Unit, so on that path it
            // returns normally.
            ResultKt.throwOnFailure(result);
            dialog = this.dialog;
            dialog.setLoading(false);
            dialog.showSuccessIcon();
            dialog.setTitle(Localizer.localized("Done"));
            message = Localizer.localized("OK");
            // This step does not close the fragment itself; closing happens in ApplyCoverAction
            // when the button's action runs.
            dialog.addAction(new ButtonConfig(message, ButtonVariant.FILLED, true, new ApplyCoverAction(this.fragment, this.cover, 1)));
            return Unit.INSTANCE;
        }
        AlertViewController dialog;
        ResultKt.throwOnFailure(result);
        dialog = this.dialog;
        dialog.setLoading(false);
        dialog.showSuccessIcon();
        dialog.setTitle(Localizer.localized("Done"));
        message = Localizer.localized("OK");
        dialog.addAction(new ButtonConfig(message, ButtonVariant.FILLED, true, new ApplyCoverAction(this.fragment, this.cover, 0)));
        return Unit.INSTANCE;
    }
}
