/*
 * An asset cell for locked search results, made by stacking a blur view and a lock icon over the
 * inherited thumbnail. The constructor builds both views, rebuilds the child order of contentView
 * with the selection ring on top, and points the blur at the thumbnail. It starts both overlays
 * hidden and applies their constraints through CellConstraintAction blocks. Code outside this
 * class has to make the overlays visible.
 */
package app.vault.ui;

import android.content.Context;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import app.ui2.BlurView;
import app.ui2.Spacing;
import app.ui2.StyleHolder;
import app.grid.AssetCell;
import app.editor2.ViewUtils;
import app.preview.CellConstraintAction;
import app.ui3.Level2;
import app.ui3.CroppedBitmap;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class SearchLockHolder extends AssetCell {

    /**
     * Both constants are 0.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final int INIT_MARKER = DEFAULT_INDEX;

    public final BlurView blurView;

    public final UIImageView lockIcon;

    public SearchLockHolder(ViewGroup viewGroup) {
        // The parent is checked before super(...) gets it. The body still reads the parent's
        // context twice afterwards.
        super(checkedParent(viewGroup));
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        StyleHolder styleHolder = new StyleHolder(Spacing.XXLARGE);
        this.blurView = new BlurView(context, styleHolder);
        Context context2 = viewGroup.getContext();
        CroppedBitmap image = ViewUtils.createImage(R.drawable.search_lock, context2, "getContext(...)");
        this.lockIcon = new UIImageView(context2, image);
        // the selection ring is re-added so it stays above the blur and the lock icon
        ViewExtensions.removeFromParent(this.selectionRing);
        // Children are added in this order, blur, icon and then ring, so each one draws above the
        // one before it.
        ViewExtensions.addViewDetached(this.contentView, this.blurView);
        ViewExtensions.addViewDetached(this.contentView, this.lockIcon);
        ViewExtensions.addViewDetached(this.contentView, this.selectionRing);
        // The blur takes its content from the cell's own thumbnail.
        this.blurView.setBlurredView(this.thumbnail);
        // Both overlays start hidden, so a fresh cell shows a plain thumbnail.
        ViewExtensions.setInvisible(this.blurView, true);
        ViewExtensions.setInvisible(this.lockIcon, true);
        com.bumptech.glide.d_2.x(this.blurView).z(new CellConstraintAction(14));
        this.lockIcon.setTintColor(UiColor.DEFAULT_TINT);
        this.lockIcon.setContentMode(Level2.MEDIUM);
        com.bumptech.glide.d_2.x(this.lockIcon).z(new CellConstraintAction(15));
        // Unlike the two calls above it, the ring's constraint block goes through B rather than z.
        com.bumptech.glide.d_2.x(this.selectionRing).B(new CellConstraintAction(16));
        this.selectionRing.setSize(10.0f);
    }

    private static ViewGroup checkedParent(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return viewGroup;
    }
}
