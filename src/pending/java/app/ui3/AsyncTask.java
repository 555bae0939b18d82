package app.ui3;

import app.ui.DispatchTask;
import app.ui.SuspendBlock;

public final class AsyncTask {
   public kp.a_2 onCancel;
   public final kp.l_2 onResult;
   public boolean running;
   public final boolean repeatable;
   public final Double durationSeconds;

   public AsyncTask(Double durationSeconds, kp.a_2 onCancel, boolean repeatable, kp.l_2 onResult) {
      this.durationSeconds = durationSeconds;
      this.repeatable = repeatable;
      this.onResult = onResult;
      this.onCancel = onCancel;
   }

   public final void startAsync() {
      vp.x_2.d(vp.x_2.c(), new SuspendBlock(this, null, 16));
   }

   /**
    * durationSeconds must be non-null; 1.5 seconds becomes a 1500 ms delay.
    */
   public final void startDelayed() {
      CommonUtilKt.launchDelayed(vp.x_2.c(), (long)(this.durationSeconds.floatValue() * (float)1000), new DispatchTask(25, this));
   }
}
