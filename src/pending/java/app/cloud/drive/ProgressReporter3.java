/*
 * Turns progress for one part of a transfer into overall progress and stops the task when asked.
 * Each call adds the reported value to the base held in the shared LongRef and passes the sum and
 * the fixed total to the callback. It then cancels the CancelableTask if the signal is set. All
 * three kinds run the same steps.
 */
package app.cloud.drive;

import kotlin.Unit;
import signal.CancelSignal;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import app.ui3.CancelableTask;
import app.ui3.TimeRange;

public final class ProgressReporter3 implements Function1 {
    public final int kind;
    public final Function2 callback;
    public final LongRef offset;
    public final long total;
    public final CancelSignal cancelSignal;
    public final CancelableTask task;

    public ProgressReporter3(Function2 callback, LongRef longRef, long j, CancelSignal cancelSignal, CancelableTask cancelableTask, int i) {
        this.kind = i;
        this.callback = callback;
        this.offset = longRef;
        this.total = j;
        this.cancelSignal = cancelSignal;
        this.task = cancelableTask;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TimeRange timeRange = (TimeRange) obj;
                Intrinsics.checkNotNullParameter(timeRange, "progress");
                // The LongRef is read on each call, so a base advanced elsewhere between parts is
                // reflected. For example, base 1000, value 250 and total 5000 report (1250, 5000).
                this.callback.invoke(new Long(this.offset.element + timeRange.value), new Long(this.total));
                CancelSignal cancelSignal = this.cancelSignal;
                // This is checked after reporting, so the progress on the cancelling call still
                // reaches the callback. A null signal never cancels, and cancel is called again on
                // every later report while the flag stays set.
                if (cancelSignal != null && cancelSignal.cancelled) {
                    this.task.cancel();
                }
                return Unit.INSTANCE;
            case 1:
                TimeRange timeRange2 = (TimeRange) obj;
                Intrinsics.checkNotNullParameter(timeRange2, "progress");
                this.callback.invoke(new Long(this.offset.element + timeRange2.value), new Long(this.total));
                CancelSignal cancelSignal2 = this.cancelSignal;
                if (cancelSignal2 != null && cancelSignal2.cancelled) {
                    this.task.cancel();
                }
                return Unit.INSTANCE;
            default:
                TimeRange timeRange3 = (TimeRange) obj;
                Intrinsics.checkNotNullParameter(timeRange3, "progress");
                this.callback.invoke(new Long(this.offset.element + timeRange3.value), new Long(this.total));
                CancelSignal cancelSignal3 = this.cancelSignal;
                if (cancelSignal3 != null && cancelSignal3.cancelled) {
                    this.task.cancel();
                }
                return Unit.INSTANCE;
        }
    }
}
