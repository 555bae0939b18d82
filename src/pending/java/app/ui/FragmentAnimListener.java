/*
 * Animator listener that settles ImageFragment's views when a live-view animation stops. Cancel
 * and end run the same code, so the views reach the same state whether the animation completes or
 * is cut short. Mode 0 hides the player view unless live playback is on. Other modes, while live
 * playback is on, hide the still image view and log the visibility and alpha of the image, gif,
 * transition mask and transition preview. Start and repeat do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import logging.AppLogger;

public final class FragmentAnimListener implements Animator.AnimatorListener {
   /**
    * Fixed at construction; 0 selects the player-hiding branch, and any other value selects the
    * image-hiding branch.
    */
   public final int lastIndex;
   public final ImageFragment onClick;

   public FragmentAnimListener(ImageFragment fragment, int mode) {
      this.lastIndex = mode;
      this.onClick = fragment;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      switch (this.lastIndex) {
         case 0: {
            ImageFragment fragment = this.onClick;
            if (!fragment.livePlaying) {
               // 4 is View.INVISIBLE: the player keeps its layout space but is not drawn.
               fragment.getPlayerView().setVisibility(4);
            }

            return;
         }
         default: {
            ImageFragment fragment = this.onClick;
            if (fragment.livePlaying) {
               // The still image is hidden only while livePlaying is true; otherwise nothing
               // changes and nothing is logged.
               fragment.getImageView().setVisibility(4);
               int imageVisibility = fragment.getImageView().getVisibility();
               float imageAlpha = fragment.getImageView().getAlpha();
               int gifVisibility = fragment.getGifView().getVisibility();
               float gifAlpha = fragment.getGifView().getAlpha();
               int maskVisibility = fragment.getTransitionMask().getVisibility();
               float maskAlpha = fragment.getTransitionMask().getAlpha();
               View transitionView = fragment.transitionImageView;
               // transitionImageView may be null, in which case both of its values log as null.
               Integer previewVisibility = transitionView != null ? Integer.valueOf(transitionView.getVisibility()) : null;
               View transitionView1 = fragment.transitionImageView;
               Float previewAlpha = transitionView1 != null ? Float.valueOf(transitionView1.getAlpha()) : null;
               // The values are read just after the image view is hidden, so the logged image
               // visibility is 4.
               AppLogger.debug("VaultAssetLargeViewFrag", "showLiveView imageView " + imageVisibility + " " + imageAlpha + " gifView " + gifVisibility + " " + gifAlpha + " transitionMask " + maskVisibility + " " + maskAlpha + " transitionPreview " + previewVisibility + " " + previewAlpha);
            }

            return;
         }
      }
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      switch (this.lastIndex) {
         case 0: {
            ImageFragment fragment = this.onClick;
            if (!fragment.livePlaying) {
               // Same check as the cancel path, so the player ends in the same state however the
               // animation stops.
               fragment.getPlayerView().setVisibility(4);
            }

            return;
         }
         default: {
            ImageFragment fragment = this.onClick;
            if (fragment.livePlaying) {
               fragment.getImageView().setVisibility(4);
               int imageVisibility = fragment.getImageView().getVisibility();
               float imageAlpha = fragment.getImageView().getAlpha();
               int gifVisibility = fragment.getGifView().getVisibility();
               float gifAlpha = fragment.getGifView().getAlpha();
               int maskVisibility = fragment.getTransitionMask().getVisibility();
               float maskAlpha = fragment.getTransitionMask().getAlpha();
               View transitionView = fragment.transitionImageView;
               Integer previewVisibility = transitionView != null ? Integer.valueOf(transitionView.getVisibility()) : null;
               View transitionView1 = fragment.transitionImageView;
               Float previewAlpha = transitionView1 != null ? Float.valueOf(transitionView1.getAlpha()) : null;
               AppLogger.debug("VaultAssetLargeViewFrag", "showLiveView imageView " + imageVisibility + " " + imageAlpha + " gifView " + gifVisibility + " " + gifAlpha + " transitionMask " + maskVisibility + " " + maskAlpha + " transitionPreview " + previewVisibility + " " + previewAlpha);
            }

            return;
         }
      }
   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
   }

   @Override
   public final void onAnimationStart(Animator animation) {
   }
}
