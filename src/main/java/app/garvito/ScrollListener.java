/*
 * Watches layout passes of the scanner's root view. On the first pass where the root size differs
 * from the fragment's stored previewSize, it shares the leftover height between the illustration,
 * the scan frame and the hint. On every such change it stores the new size and asks the fragment
 * to re-fit the camera preview. layoutDone limits the placement to one run, and the size check
 * skips passes where nothing changed.
 */
package app.garvito;

import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

import app.media.TaggedDelegate;
import app.util.MathUtils;

public final class ScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set once the child views have been placed, so later size changes only re-fit the preview.
     */
    public boolean layoutDone;

    public final ScannerFragment owner;

    public ScrollListener(ScannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        ScannerFragment fragment = this.owner;
        int layoutWidth = fragment.getAllView().getWidth();
        int layoutHeight = fragment.getAllView().getHeight();
        Size newSize = new Size(layoutWidth, layoutHeight);

        if (!Intrinsics.areEqual(fragment.previewSize, newSize)) {
            // The child views are placed only on the first size change.
            if (!layoutDone) {
                int titleBottom = fragment.getTitleLabel().getBottom();
                int parentHeight = fragment.getAllView().getBottom();
                // The height left for the image, the frame and the gaps runs from the title's
                // bottom to the root's bottom, less the hint's height.
                int totalAvailableHeight = parentHeight - titleBottom - fragment.getBottomLabel().getHeight();

                TaggedDelegate currentItem = fragment.currentItem;
                // With no delegate yet, the bottom inset counts as zero.
                int bottomInset = currentItem != null ? currentItem.getBottomInset() : 0;

                totalAvailableHeight -= bottomInset;
                // For example, with root bottom 2000, title bottom 200, hint height 100, inset 50,
                // and the two sizes converting to 700 and 400, the rest is 550 and the spacing is
                // 550 / 8 = 68 after integer division; it goes negative when the content is taller
                // than the root.
                totalAvailableHeight -= MathUtils.spToDpInt(246);
                totalAvailableHeight -= MathUtils.spToDpInt(150);

                // The remaining space is shared out in eighths between the views.
                int spacing = totalAvailableHeight / 8;

                d_2.A(fragment.getNearDropImage(), fragment.getAllView(), new ScannerConstraintAction(fragment, spacing, 0));

                d_2.A(fragment.getScanFrame(), fragment.getAllView(), new ScannerConstraintAction(fragment, spacing, 1));

                View scanFrame = fragment.getScanFrame();
                // The frame's bounds are set from the same arithmetic: with the numbers above and
                // a root width of 1080, top is 200 + 136 + 400 = 736, left (1080 - 700) / 2 = 190,
                // right 890 and bottom 1436.
                scanFrame.setTop(fragment.getTitleLabel().getBottom() + 2 * spacing + MathUtils.spToDpInt(150));
                fragment.getScanFrame().setLeft((fragment.getAllView().getWidth() - MathUtils.spToDpInt(246)) / 2);
                fragment.getScanFrame().setRight((MathUtils.spToDpInt(246) + fragment.getAllView().getWidth()) / 2);
                fragment.getScanFrame().setBottom(MathUtils.spToDpInt(246) + fragment.getTitleLabel().getBottom() + 2 * spacing + MathUtils.spToDpInt(150));

                d_2.A(fragment.getBottomLabel(), fragment.getAllView(), new ScannerConstraintAction(fragment, spacing, 2));
                this.layoutDone = true;
            }

            // Stored after placement, so a later pass with the same size stops at the comparison
            // and the preview is re-fitted only on real changes.
            fragment.previewSize = newSize;
            fragment.adjustPreviewSize();
        }
    }
}
