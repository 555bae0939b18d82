/*
 * Coroutine bodies that update a progress alert's subtitle and bar from a current/total pair
 * captured at construction, with label choosing the form. Label 0 shows current / total. Labels 1
 * and 2 show (current + 1) / total. Any other label resets the progress first and then shows
 * current / total. invoke and create mirror each other, so each run gets a fresh instance with the
 * same dialog, counts and label.
 */
package app.gesture;

import alert2.AlertViewController;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProgressLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int label;
    public final AlertViewController progressDialog;
    public final int current;
    public final int total;

    public ProgressLoop(AlertViewController alertViewController, int current, int total, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.progressDialog = alertViewController;
        this.current = current;
        this.total = total;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (label) {
            case 0:
                // Every branch builds a fresh instance through create and runs it at once with
                // Unit as the resume value.
                return ((ProgressLoop) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ProgressLoop) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ProgressLoop) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ProgressLoop) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Swaps the arguments into the local overload.
        return create(continuation, value);
    }

    public final Continuation create(Continuation continuation, Object value) {
        switch (label) {
            case 0:
                return new ProgressLoop(progressDialog, current, total, continuation, 0);
            case 1:
                return new ProgressLoop(progressDialog, current, total, continuation, 1);
            case 2:
                return new ProgressLoop(progressDialog, current, total, continuation, 2);
            default:
                // Any label above 2, or any negative label, becomes 3 in the copy, so it takes the
                // reset branch.
                return new ProgressLoop(progressDialog, current, total, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.progressDialog.setSubtitle(this.current + " / " + this.total);
                // Float division: with current 3 and total 10, the bar gets 0.3 and the subtitle
                // reads "3 / 10". A total of 0 gives NaN or infinity rather than an exception.
                this.progressDialog.setProgressValue(new Float(new Integer(this.current).floatValue() / new Integer(this.total).floatValue()));
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                this.progressDialog.setSubtitle((this.current + 1) + " / " + this.total);
                // The cast makes this a float division: with current 3 and total 10 it shows "4 /
                // 10" and 0.4. Integer division would give 0 on every step but the last.
                this.progressDialog.setProgressValue(new Float((float) (this.current + 1) / this.total));
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                this.progressDialog.setSubtitle((this.current + 1) + " / " + this.total);
                this.progressDialog.setProgressValue(new Float((float) (this.current + 1) / this.total));
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                // The reset comes first so that the new value is applied to a cleared bar.
                this.progressDialog.resetProgress();
                this.progressDialog.setProgressValue(new Float(new Integer(this.current).floatValue() / new Integer(this.total).floatValue()));
                this.progressDialog.setSubtitle(this.current + " / " + this.total);
                return Unit.INSTANCE;
        }
    }
}
