package app.ui3;

import app.ui.DispatchTask;
import app.ui.SuspendBlock;

public final class AsyncTask {
   public kotlin.jvm.functions.Function0 onCancel;
   public final kotlin.jvm.functions.Function1 onResult;
   public boolean running;
   public final boolean repeatable;
   public final Double durationSeconds;

   public AsyncTask(Double durationSeconds, kotlin.jvm.functions.Function0 onCancel, boolean repeatable, kotlin.jvm.functions.Function1 onResult) {
      this.durationSeconds = durationSeconds;
      this.repeatable = repeatable;
      this.onResult = onResult;
      this.onCancel = onCancel;
   }

   public final void startAsync() {
      AppScope.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), new SuspendBlock(this, null, 16));
   }

   /**
    * Stops the timer as Foundation's Timer.invalidate(): startAsync's block marks the task done
    * (DispatchTask case 25 then runs nothing more and does not schedule it again).
    */
   public final void invalidate() {
      startAsync();
   }

   /** Starts the timer (Foundation's scheduledTimer): the first tick comes after durationSeconds. */
   public final void start() {
      startDelayed();
   }

   public final void cancel() {
      invalidate();
   }

   /**
    * durationSeconds must be non-null; 1.5 seconds becomes a 1500 ms delay.
    */
   public final void startDelayed() {
      KitAliasesKt.launchDelayedBlock(kotlinx.coroutines.CoroutineScopeKt.MainScope(), (long)(this.durationSeconds.floatValue() * (float)1000), new DispatchTask(25, this));
   }
}
