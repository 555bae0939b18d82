/*
 * A list cell that shows a thumbnail and a title over a cell background, with a translucent
 * highlight behind them while expanded. Both children are built lazily, then forced, added and
 * constrained in the constructor. Each setExpanded call recolours the title and replaces the
 * highlight view, attaching and pinning it only while the cell is expanded.
 */
package app.cast;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.album4.AlbumTaskRunner;
import app.albumlist.AnimationSpecLambda;
import app.cells.StyleLambda;
import app.jobs.ConstraintActionHandler;
import app.prirezo.CoroutineTask;
import app.ui2.DisclosureCell;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.MiscUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCellHolder extends DisclosureCell {
    public static final int $stable = 0;
    /**
     * Title colour used whenever the cell is not expanded; setExpanded switches back to it.
     */
    public final UiColor normalColor = new UiColor(4290822336L);
    /** The title's colour as the cell is made (collapsed). */
    public final UiColor textColor = normalColor;
    public final Lazy thumbnailLazy;
    public final Lazy titleLazy;

    public final UILabel getTitleLabel() {
        return (UILabel) this.titleLazy.getValue();
    }

    public final UIImageView getThumbnailView() {
        return (UIImageView) this.thumbnailLazy.getValue();
    }

    public VideoCellHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.thumbnailLazy = kotlin.LazyKt.lazy(new AlbumTaskRunner(5, viewGroup));
        this.titleLazy = kotlin.LazyKt.lazy(new CoroutineTask(28, viewGroup, this));
        // Reading each lazy here builds the view, so both views exist and are children of the
        // container before their constraints are made below.
        ViewExtensions.addViewDetached(this.container, (UIImageView) this.thumbnailLazy.getValue());
        ViewExtensions.addViewDetached(this.container, (UILabel) this.titleLazy.getValue());
        ViewExtensions.setBackgroundTint(this.container, UiColor.cellBackground);
        MiscUtils.createEdgeAnchors((UIImageView) this.thumbnailLazy.getValue()).makeConstraints(new AnimationSpecLambda(25));
        MiscUtils.createEdgeAnchors((UILabel) this.titleLazy.getValue()).makeConstraints(new ConstraintActionHandler(16, this));
    }

    @Override
    public final void setExpanded(boolean z, boolean z2) {
        super.setExpanded(z, z2);
        ((UILabel) this.titleLazy.getValue()).setTextColor(z ? new UiColor(4283546879L) : this.normalColor);
        ConstraintLayout container = this.container;
        View highlightView = new View(container.getContext());
        ViewExtensions.ensureViewId(highlightView);
        ViewExtensions.setBackgroundTint(highlightView, UiColor.highlight.withAlpha(0.1d));
        // The old highlight is removed on every call, so collapsing leaves none. The new one is
        // stored but only attached when the cell is expanded.
        View oldContentView = this.contentView;
        if (oldContentView != null) {
            ViewExtensions.removeFromParent(oldContentView);
        }
        this.contentView = highlightView;
        ViewExtensions.ensureViewId(highlightView);
        View currentContentView = this.contentView;
        if (currentContentView != null && this.expanded) {
            // A fresh view has no parent, but any parent is dropped before adding because addView
            // throws for a child that already has one.
            ViewParent parent = currentContentView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(this.contentView);
            }
            // Index 0 places the highlight first among the container's children, so it is drawn
            // beneath the thumbnail and title.
            container.addView(this.contentView, 0);
            View attachedView = this.contentView;
            Intrinsics.checkNotNull(attachedView);
            MiscUtils.createEdgeAnchors(attachedView).remakeConstraints(new StyleLambda(26));
        }
    }
}
