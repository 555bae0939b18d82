/*
 * Applies one progress update of a save or move to an alert, as a coroutine body. The constructor
 * captures the counts and the outcome. create copies them into a new instance for each start, and
 * invokeSuspend does the work once without suspending.
 */
package app.ui3;

import alert2.AlertViewController;
import app.vault.SaveResult;
import app.vault2.VaultAsset;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One update of a save/move progress alert, on the main thread (ThumbnailUtils.sendAlert): while albums run, the bar
 * and the "done/total" text; once the last is done (unless autoClose is FALSE), autoClose is TRUE or the save did not
 * succeed, the final text (doneText on success, else why it stopped), then the alert closes and onClosed runs.
 */
public final class AlertUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final SaveResult result;
    private final int albumTotal, saveDone, saveTotal, albumDone;
    private final AlertViewController alert;
    private final VaultAsset asset;
    private final Boolean autoClose;
    private final String doneText;
    private final Function0 onClosed;

    public AlertUpdateTask(SaveResult result, int albumTotal, AlertViewController alert, int saveDone, int saveTotal, int albumDone,
                           VaultAsset asset, Boolean autoClose, String doneText, Function0 onClosed, Continuation continuation) {
        // Arity 2 matches the Function2 (scope, continuation) form that the launcher calls.
        super(2, continuation);
        this.result = result;
        this.albumTotal = albumTotal;
        this.alert = alert;
        this.saveDone = saveDone;
        this.saveTotal = saveTotal;
        this.albumDone = albumDone;
        this.asset = asset;
        this.autoClose = autoClose;
        this.doneText = doneText;
        this.onClosed = onClosed;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new AlertUpdateTask(result, albumTotal, alert, saveDone, saveTotal, albumDone, asset, autoClose, doneText, onClosed, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // invoke always builds a fresh copy bound to the completion before running it.
        return ((AlertUpdateTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object value) {
        // Rethrows when resumed with a failure; on a normal start the value is Unit.
        ResultKt.throwOnFailure(value);
        // Worked cases: 3 of 3 albums with autoClose null finishes; 3 of 3 with FALSE keeps
        // showing progress; 1 of 3 with TRUE finishes at once.
        boolean finished = (albumDone == albumTotal && !Boolean.FALSE.equals(autoClose)) || Boolean.TRUE.equals(autoClose);
        if (result == SaveResult.success && !finished) {
            // A zero total gives an empty bar instead of dividing by zero; for example, 2 of 5
            // albums gives 0.4.
            alert.setProgress(albumTotal == 0 ? 0f : (float) albumDone / albumTotal);
            // With saveTotal 0 the text is just "2/5"; with 7 of 10 saves it reads "2/5  7/10".
            alert.setMessage(saveTotal > 0 ? albumDone + "/" + albumTotal + "  " + saveDone + "/" + saveTotal : albumDone + "/" + albumTotal);
            return Unit.INSTANCE;
        }
        alert.hideProgressBar();
        // The failure texts take priority over doneText. With any other outcome and no doneText,
        // the last progress text stays.
        if (result == SaveResult.noEnoughSpace) {
            alert.setMessage(Localizer.localize("Not enough storage space"));
        } else if (result == SaveResult.cancelled) {
            alert.setMessage(Localizer.localize("Cancelled"));
        } else if (doneText != null) {
            alert.setMessage(doneText);
        }
        // Passes a delay of 1000 and onClosed to dismiss, so the final text is shown before the
        // alert goes.
        alert.dismiss(1000, onClosed);
        return Unit.INSTANCE;
    }
}
