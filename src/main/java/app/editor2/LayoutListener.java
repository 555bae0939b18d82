/*
 * A global-layout listener whose action depends on kind. Kind 0 re-lays out an AlbumFragment's
 * image whenever its image area changes size. The other kinds make a one-shot adjustment to a
 * feedback screen or to a mosaic editor, then unregister. The owner is cast to the type its kind
 * expects without a check, so the kind and owner given to the constructor must match.
 */
package app.editor2;

import android.view.View;
import android.view.ViewTreeObserver;
import app.editor3.MosaicEditView;
import app.feedback.FeedbackEmailFragment;
import app.feedback.FeedbackFragment;
import app.sortoptions.ConstraintBlock;
import app.theme.ThemeDefaults;
import app.ui3.ViewExtensions;
import app.util.MathUtils;
import cn.evnemex.pv.utilities.UIImageView;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object owner;
    /**
     * The meaning depends on kind: for kind 0 it is the width-to-height ratio threshold, which is
     * also passed to ImageLoadAction; for kinds 1 and 2 it is a horizontal scroll amount; for the
     * default kind it is handed to ConstraintBlock.
     */
    public final float offset;

    public LayoutListener(Object obj, float f, int i) {
        this.kind = i;
        this.owner = obj;
        this.offset = f;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                AlbumFragment albumFragment = (AlbumFragment) this.owner;
                // Acts only when the bounds differ from the last ones seen, so repeated layout
                // passes at the same size do not rebuild the constraints. The new bounds are
                // stored before the update.
                if (!Intrinsics.areEqual(albumFragment.lastLayoutSize, ViewExtensions.getBoundsRect(albumFragment.getImageArea()))) {
                    albumFragment.lastLayoutSize = ViewExtensions.getBoundsRect(albumFragment.getImageArea());
                    // Compare the usable width-to-height ratio against the threshold to choose the image layout
                    if ((ViewExtensions.getBoundsRect(albumFragment.getImageArea()).width - (ThemeDefaults.defaultPaddingEnd + ThemeDefaults.defaultPaddingBottom)) / ViewExtensions.getBoundsRect(albumFragment.getImageArea()).height > this.offset) {
                        UIImageView uIImageView = albumFragment.imageView;
                        Intrinsics.checkNotNull(uIImageView);
                        com.bumptech.glide.d_2.x(uIImageView).B(new ImageLoadAction(albumFragment, this.offset, 1));
                    } else {
                        UIImageView uIImageView2 = albumFragment.imageView;
                        Intrinsics.checkNotNull(uIImageView2);
                        com.bumptech.glide.d_2.x(uIImageView2).B(new ImageLoadAction(albumFragment, this.offset, 2));
                    }
                }
                return;
            case 1:
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.owner;
                View bottomAttachContainer = feedbackFragment.getBottomAttachContainer();
                // Only a positive offset is clamped and applied; zero or a negative offset resets
                // the scroll to 0. The listener then removes itself from the inner container's
                // observer.
                bottomAttachContainer.setScrollX(this.offset > 0.0F ? MathUtils.clampScroll((int) this.offset) : 0);
                feedbackFragment.getBottomAttachContainerInner().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 2:
                FeedbackEmailFragment feedbackEmailFragment = (FeedbackEmailFragment) this.owner;
                View bottomAttachContainer2 = feedbackEmailFragment.getBottomAttachContainer();
                bottomAttachContainer2.setScrollX(this.offset > 0.0F ? MathUtils.clampScroll((int) this.offset) : 0);
                feedbackEmailFragment.getBottomAttachContainerInner().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                MosaicEditView mosaicEditView = (MosaicEditView) this.owner;
                // Rebuilds the tools bar's constraints with offset, then removes itself from the
                // mosaic view's observer.
                com.bumptech.glide.d_2.x(mosaicEditView.getMosaicToolsBar()).z(new ConstraintBlock(mosaicEditView, this.offset, 5));
                mosaicEditView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
