/*
 * Adapts a Function1 into a LiveData Observer for EventBus notifications. Both mode values take
 * the same path; mode only records whether the observer was registered with a lifecycle owner (0)
 * or forever (1).
 */
package app.ui3;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Ignores the first delivery (the value already held when observing starts) and forwards later ones.
public final class OnceObserver implements Observer {
   /**
    * Set by the first onChanged call. It belongs to each instance, so every observe call skips its
    * own first delivery.
    */
   public boolean fired;
   public final int mode;
   public final Function1 callback;

   public OnceObserver(Function1 callback, int mode) {
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final void onChanged(Object value) {
      switch(mode) {
      case 0: {
         ViewStyleBinding notification = (ViewStyleBinding) value;
         Intrinsics.checkNotNullParameter(notification, "notification");
         // The skip matters because EventBus seeds each LiveData with an empty binding, which
         // LiveData delivers as soon as an observer becomes active. A LiveData that already holds
         // a real notification also has that one skipped.
         if (!fired) {
            fired = true;
         } else {
            callback.invoke(notification);
         }
         return;
      }
      default: {
         ViewStyleBinding notification = (ViewStyleBinding) value;
         Intrinsics.checkNotNullParameter(notification, "notification");
         if (!fired) {
            fired = true;
         } else {
            callback.invoke(notification);
         }
         return;
      }
      }
   }
}
