/*
 * Click listener for AssetLargeViewFragment with two behaviours picked by the mode passed in. Mode
 * 0 opens a VideoPlayerFragment for the fragment's asset on its parent page controller; any other
 * mode asks the panel listener to close. The controller and the listener are both read through
 * references whose get() can return null, so each is null-checked and a click with a cleared
 * reference does nothing.
 */
package app.ui;

import android.view.View;

import app.cast.VideoPlayerFragment;
import app.ui2.VaultAssetPageViewController;
import app.vault2.VaultAsset;

import java.lang.ref.Reference;

public final class ToggleClickListener implements View.OnClickListener {
   public final int lastIndex;
   public final AssetLargeViewFragment onClick;

   public ToggleClickListener(AssetLargeViewFragment fragment, int mode) {
      this.lastIndex = mode;
      this.onClick = fragment;
   }

   @Override
   public final void onClick(View view) {
      int lastIndex = this.lastIndex;
      // Stays null when the fragment has no reference or its referent is gone.
      PanelListener listener = null;
      AssetLargeViewFragment fragment = this.onClick;
      switch (lastIndex) {
         case 0: {
            VaultAsset asset = fragment.asset;
            // Needs both an asset and a live parent controller before the player is presented.
            if (asset != null) {
               Reference parentRef = fragment.parentRef;
               if (parentRef != null) {
                  VaultAssetPageViewController controller = (VaultAssetPageViewController) parentRef.get();
                  if (controller != null) {
                     TransitionFragment.presentFragment$default(controller, new VideoPlayerFragment(controller, asset), null, null, null, 62);
                  }
               }
            }

            return;
         }
         case 1: {
            Reference reference = fragment.weakRef;
            if (reference != null) {
               listener = (PanelListener) reference.get();
            }

            if (listener != null) {
               listener.onClose();
            }

            return;
         }
         default: {
            Reference reference = fragment.weakRef;
            if (reference != null) {
               listener = (PanelListener) reference.get();
            }

            if (listener != null) {
               listener.onClose();
            }

            return;
         }
      }
   }
}
