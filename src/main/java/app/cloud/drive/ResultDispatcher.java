/*
 * Routes an item-or-error result into an EventSink: an error goes to emitError, and otherwise the
 * item is emitted. Modes 0, 2, 3, 4 and any unlisted value behave the same. Mode 1 requires the
 * item up front and hands an error to a helper together with a log message, the BoxCloudService
 * tag and the sink. On success it emits null.
 */
package app.cloud.drive;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import vault2.CloudItem;

public final class ResultDispatcher implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke; only 1 behaves differently.
     */
    public final int mode;
    public final EventSink continuation;

    public ResultDispatcher(CloudDriveService service, EventSink continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int mode = this.mode;
        CloudItem item = (CloudItem) o1;
        Throwable error = (Throwable) o2;
        switch (mode) {
            case 0: {
                EventSink continuation = this.continuation;
                // Error takes priority: when both are present only the error is emitted.
                if (error != null) {
                    continuation.emitError(error);
                } else {
                    // On success the item must be non-null, otherwise this throws instead of
                    // emitting.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(item);
                    continuation.emit(item);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Checked before the error test, so a null item throws even when an error is
                // present.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
                EventSink continuation = this.continuation;
                if (error != null) {
                    // The message is built from the error's text as given by describeThrowable.
                    com.google.android.gms.internal.measurement.t_2.v("box: createUploadUrl error ", CommonUtilKt.describeThrowable(error), "BoxCloudService", continuation, error);
                } else {
                    // Success emits null rather than the item, so listeners of this mode get no
                    // item back.
                    continuation.emit(null);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                EventSink continuation = this.continuation;
                if (error != null) {
                    continuation.emitError(error);
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(item);
                    continuation.emit(item);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                EventSink continuation = this.continuation;
                if (error != null) {
                    continuation.emitError(error);
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(item);
                    continuation.emit(item);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                EventSink continuation = this.continuation;
                if (error != null) {
                    continuation.emitError(error);
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(item);
                    continuation.emit(item);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                EventSink continuation = this.continuation;
                if (error != null) {
                    continuation.emitError(error);
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(item);
                    continuation.emit(item);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
