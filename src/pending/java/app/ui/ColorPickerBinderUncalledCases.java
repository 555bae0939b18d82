// ColorPickerBinder's kind 1 (a SizeTrackingView's layout on a size change): nothing in the program creates it (no
// `ColorPickerBinder(.., 1)`, nor under the names repointed to it). Its switch case stands here unchanged from
// ColorPickerBinder.java. This file stays out of the build.

      case 1: {
         // target must be the SizeTrackingView that registered this listener.
         SizeTrackingView sizeView = (SizeTrackingView)target;
         // Layout reruns only when the bounds size differs from the last recorded size. Repeated
         // layout callbacks at an unchanged size then do nothing.
         if(!Intrinsics.areEqual(sizeView.getLastSize(), ViewExtensions.getBoundsRect(sizeView).size())) {
            sizeView.layoutSubviews();
            // The size is re-read after layoutSubviews, so a size change made during layout is
            // recorded and does not trigger a second pass.
            sizeView.setLastSize(ViewExtensions.getBoundsRect(sizeView).size());
         }
         return;
      }
