// CloudSyncContinuation's labels 0 and 1 (post a scroll to a remembered position: DeferredAction 0
// on a picker panel, 3 on an album screen) and its (flag, owner, label) constructor: another
// version's code. The program creates CloudSyncContinuation only with labels 2
// (MemoryCollectionViewModel) and 3 (CallbackAdapter, the cloud sync), through the
// (target, flag, label) constructor; nothing passes 0 or 1. Moved here unchanged from
// CloudSyncContinuation.java, with the imports only they used. This file stays out of the build
// (see the README).
package renralix;

import app.album2.AlbumDetailFragment;
import callbacks.CallbackOwner;
import kotlin.Unit;

public final class CloudSyncContinuationUncalledCases {
   public final int label;
   public final Object target;
   public final boolean flag;

   public CloudSyncContinuationUncalledCases(Object target, boolean flag, int label) {
      this.label = label;
      this.target = target;
      this.flag = flag;
   }

    /** The constructor as it stood in CloudSyncContinuation.java (nothing calls it). */
    public static final class CloudSyncContinuation {
   public final int label;
   public final Object target;
   public final boolean flag;
   /**
    * This matches the other constructor with the arguments reordered. target holds the owner.
    */
   public CloudSyncContinuation(boolean flag, CallbackOwner owner, int label) {
      this.label = label;
      this.flag = flag;
      this.target = owner;
   }
    }

      /**
       * Label 0: when flag is set and an index is pending, a DeferredAction is posted to the
       * panel's handler, so it runs on the handler's thread later rather than inline. With flag
       * false or no pending index, nothing happens.
       */
      private final Object postHandlerMessage() {
         PanelListener panelListener = (PanelListener)this.target;
         if(this.flag) {
            Integer pendingIndex = panelListener.pendingIndex;
            if(pendingIndex != null) {
               int index = pendingIndex.intValue();
               panelListener.getHandler().post(new DeferredAction(panelListener, index, 0));
            }
         }

         return Unit.INSTANCE;
      }

      /**
       * Label 1: the same pattern as label 0, for the fragment's selected position. It posts only
       * when flag is set and a position exists.
       */
      private final Object postStatusMessage() {
         AlbumDetailFragment albumFragment = (AlbumDetailFragment)this.target;
         if(this.flag) {
            Integer selectedPosition = albumFragment.selectedPosition;
            if(selectedPosition != null) {
               int position = selectedPosition.intValue();
               albumFragment.getHandler().post(new DeferredAction(albumFragment, position, 3));
            }
         }

         return Unit.INSTANCE;
      }


   public final Object invoke() {
            switch(this.label) {
            case 0:
               return this.postHandlerMessage();
            case 1:
               return this.postStatusMessage();
            }
            return Unit.INSTANCE;
   }
}
