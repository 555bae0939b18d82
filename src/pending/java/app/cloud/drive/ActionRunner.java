/*
 * Adapts a CancelableTask to a Kotlin no-argument function, so code that takes a Function0
 * callback can cancel that task just by invoking it.
 */
package app.cloud.drive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui3.CancelableTask;

/**
 * Runs task.cancel() when invoked; all kinds behave the same.
 */
public final class ActionRunner implements Function0 {
    public final int kind;
    public final CancelableTask task;

    public ActionRunner(CancelableTask cancelableTask, int i) {
        this.kind = i;
        this.task = cancelableTask;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind only picks a branch, and every branch makes the same single cancel call, so any int
        // value is accepted.
        switch (this.kind) {
            case 0:
                this.task.cancel();
                break;
            case 1:
                this.task.cancel();
                break;
            default:
                this.task.cancel();
                break;
        }
        return Unit.INSTANCE;
    }
}
