/*
 * Bridges callback-style code to a suspended coroutine. emit resumes the continuation with a
 * value, while emitError and fail resume it with a failure that the suspended caller sees as a
 * thrown exception. A SafeContinuation accepts a single resumption; resuming it a second time
 * throws IllegalStateException.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.internal.Intrinsics;

public final class EventSink {
   public final SafeContinuation channel;

   /** suspendCoroutine's continuation, which is a SafeContinuation. */
   public EventSink(kotlin.coroutines.Continuation continuation) {
      // The cast throws ClassCastException for any other Continuation type.
      this((SafeContinuation) continuation);
   }

   public EventSink(SafeContinuation channel) {
      this.channel = channel;
   }

   public final void emit(Object value) {
      // The value is passed as a plain successful result.
      this.channel.resumeWith(value);
   }

   /** Resumes with the error (emitError). */
   public final void fail(Throwable error) {
      emitError(error);
   }

   public final void emitError(Throwable throwing) {
      Intrinsics.checkNotNullParameter(throwing, "throwing");
      this.channel.resumeWith(ResultKt.createFailure(throwing));
   }
}
