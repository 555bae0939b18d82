/*
 * Runs one of two jobs for a DragSelectTouchListener and keeps all its state on that listener.
 * Mode 0 is one animation frame of edge auto-scroll. It scrolls the RecyclerView by velocity times
 * elapsed time, re-selects at the last touch point, decays the velocity and posts itself for the
 * next frame. Any other mode polls while the listener is dragging.
 */
package app.ui3;

import android.os.SystemClock;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.SuspendBlock;

public final class AutoScrollRunnable implements Runnable {
   public final int mode;
   public final DragSelectTouchListener scroller;

   public AutoScrollRunnable(DragSelectTouchListener scroller, int mode) {
      this.mode = mode;
      this.scroller = scroller;
   }

   @Override
   public final void run() {
      DragSelectTouchListener scroller = this.scroller;
      switch(this.mode) {
      case 0:
         // Cleared first, so the check further down sees false and posts exactly one next frame
         // per run.
         scroller.isAutoScrolling = false;
         RecyclerView recyclerView = scroller.recyclerView;
         if (recyclerView == null) {
            scroller.stopAutoScroll();
         } else if (scroller.isDragging && !(Math.abs(scroller.autoScrollVelocity) < scroller.flingThreshold)) {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - scroller.autoScrollStartTime;
            // Elapsed time is clamped to at least 1 ms, so a frame landing in the same millisecond
            // still moves. For example, 800 px/s over 16 ms gives 0.016 × 800 = 12.8, and the cast
            // scrolls 12 px.
            long clampedElapsed = elapsed < 1L ? 1L : elapsed;
            scroller.autoScrollStartTime = now;
            float velocity = scroller.autoScrollVelocity;
            float elapsedMillis = clampedElapsed;
            float distance = elapsedMillis / 1000.0F * velocity;
            if (scroller.scrollAxis == Orientation.vertical) {
               recyclerView.scrollBy(0, (int)distance);
            } else {
               recyclerView.scrollBy((int)distance, 0);
            }

            scroller.selectItemAt(scroller.lastX, scroller.lastY);
            // The decay counts in 16 ms frames: a fraction of 0.9 over 32 ms multiplies the
            // velocity by 0.9² = 0.81, until it drops under flingThreshold and the stop branch
            // runs.
            scroller.autoScrollVelocity *= (float)Math.pow(scroller.edgeScrollFraction, elapsedMillis / 16.0F);
            if (!scroller.isAutoScrolling) {
               scroller.isAutoScrolling = true;
               View view = scroller.recyclerView;
               if (view != null) {
                  view.postOnAnimation(scroller.autoScrollRunnable);
               }
            }
         } else {
            scroller.stopAutoScroll();
         }
         break;
      default:
         // Sleeps on whatever thread runs it, launching the mode-15 SuspendBlock on the main scope
         // every 25 ms until isDragging turns false.
         while(scroller.isDragging) {
            AppScope.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), new SuspendBlock(scroller, null, 15));
            try {
               Thread.sleep(25L);
            } catch (InterruptedException e) {
               // An interrupt ends the loop by escaping as an unchecked throw.
               throw sneakyThrow(e);
            }
         }
      }

   }

   // Rethrows a checked exception without declaring it, as Runnable.run cannot.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
