/*
 * Coroutine block run as each asset starts. invoke makes a fresh copy with the same captured
 * values, and invokeSuspend calls the text callback with the asset's position and count, then
 * resets the bar to zero.
 */
package app.ui;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.FloatRef;

/**
 * A new asset is being decrypted: shows its position as "n / total" (through the alert's text
 * setter, Divider case 0) and starts the progress bar of the asset from zero.
 */
public final class DecryptProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 progressText;
    public final int index;
    public final List assets;
    public final Function1 progressValue;
    public final int kind;

    public DecryptProgressTask(Function2 progressText, int index, List assets, Function1 progressValue, Continuation completion, int kind) {
        super(2, completion);
        this.progressText = progressText;
        this.index = index;
        this.assets = assets;
        this.progressValue = progressValue;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Keeps every captured value and takes only the new completion.
        return new DecryptProgressTask(progressText, index, assets, progressValue, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((DecryptProgressTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // index counts from 0 and is shown from 1. The first of 5 assets calls progressText(1, 5),
        // and the last calls it with (5, 5).
        progressText.invoke(index + 1, assets.size());
        // The reset follows the text, so the bar does not carry the previous asset's fill onto the
        // new one.
        progressValue.invoke(0f);
        return Unit.INSTANCE;
    }
}
