/*
 * Cancels every element of a shared list, with the cancel action picked by an integer mode. Mode 0
 * treats each element as a CancelableAwait and calls cancel. Mode 1 treats each as a
 * CancelableTask and calls cancel. Any other mode marks each CloudHttpCall canceled through
 * setCanceled(true). The list is read from the holder's view field when invoke runs, not at
 * construction, so elements present at that moment are the ones cancelled.
 */
package app.cloud.drive;

import app.ui3.CancelableAwait;
import app.ui3.CancelableTask;
import app.ui3.CloudHttpCall;
import app.ui3.ViewStyleHolder;
import java.util.ArrayList;
import java.util.Iterator;

public final class CancelAllTask implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction, so one instance only ever cancels one kind of element.
     */
    public final int mode;
    public final ViewStyleHolder tasks;

    public CancelAllTask(ViewStyleHolder tasks, int mode) {
        this.mode = mode;
        this.tasks = tasks;
    }

    /** Cancels every task in the list (what the uploaders call when a part fails or is cancelled). */
    public final void cancelAll() {
        invoke();
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException unless view holds an ArrayList. A null
                // element fails the non-null check and stops the loop, so later elements are left
                // uncancelled.
                Iterator it = ((ArrayList) tasks.view).iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    Object next = it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    CancelableAwait cancelableAwait = (CancelableAwait) next;
                    cancelableAwait.cancel();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Iterator it2 = ((ArrayList) tasks.view).iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                    ((CancelableTask) next2).cancel();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Every mode value other than 0 and 1 lands here, negatives included.
                Iterator it3 = ((ArrayList) tasks.view).iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");
                while (it3.hasNext()) {
                    Object next3 = it3.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next3, "next(...)");
                    CloudHttpCall cloudHttpCall = (CloudHttpCall) next3;
                    cloudHttpCall.setCanceled(true);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
