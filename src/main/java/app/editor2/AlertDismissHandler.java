/*
 * Adapts an AlertViewController and a MultiActionTask into a Kotlin one-argument function that can
 * serve as an alert button's action; invoking it ignores its argument, blanks the alert's title
 * and then runs the task.
 */
package app.editor2;

import alert2.AlertViewController;

import app.ui.MultiActionTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlertDismissHandler implements Function1 {
    public final int kind;
    public final AlertViewController alert;
    public final MultiActionTask callback;

    public AlertDismissHandler(AlertViewController alertViewController, MultiActionTask multiActionTask, int i) {
        this.kind = i;
        this.alert = alertViewController;
        this.callback = multiActionTask;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 and every other value take exactly the same two steps, so the kind passed to the
        // constructor does not change the result.
        switch (this.kind) {
            case 0:
                this.alert.setTitle("");
                this.callback.invoke();
                break;
            default:
                this.alert.setTitle("");
                this.callback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
