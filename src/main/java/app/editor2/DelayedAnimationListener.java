/*
 * An animator listener that acts only when its animation ends. At that point it schedules a
 * CoverSlideAction for the host fragment, delayed by 3000L on a new BlockingDispatcher. The
 * cancel, repeat and start callbacks do nothing.
 */
package app.editor2;

import android.animation.Animator;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;

public final class DelayedAnimationListener implements Animator.AnimatorListener {
   public final AlbumFragment host;
   public final float offset;
   /**
    * A mutable holder handed on to CoverSlideAction, so any change made to it before the delayed
    * action runs is what that action sees.
    */
   public final kotlin.jvm.internal.Ref.FloatRef metrics;

   public DelayedAnimationListener(AlbumFragment host, float offset, kotlin.jvm.internal.Ref.FloatRef metrics) {
      this.host = host;
      this.offset = offset;
      this.metrics = metrics;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      ThreadLocal currentQueue = BlockingDispatcher.currentQueue;
      // A new dispatcher and a new action are created on every end, so each completed animation
      // schedules its own delayed slide.
      CommonUtilKt.launchDelayed(new BlockingDispatcher(), 3000L, new CoverSlideAction(host, this.offset, metrics));
   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
   }

   @Override
   public final void onAnimationStart(Animator animation) {
   }
}
