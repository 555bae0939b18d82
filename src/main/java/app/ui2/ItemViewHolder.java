/*
 * Builds a grid cell holder that adds a background, a badge and a thumbnail view to the item view,
 * computes a corner radius and an inset from dp values, and tints the three views. All setup runs
 * in the constructor, which also hands the holder itself to a FolderActionHandler.
 */
package app.ui2;

import android.content.Context;
import android.view.ViewGroup;

import app.cells.FolderActionHandler;
import app.cells.StyleLambda;
import collection.CellHolder;
import app.util.MathUtils;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIView;

public class ItemViewHolder extends CellHolder {
    // Class marker its lambdas read.
    public static final int DEFAULT_MARGIN = 0;
    /**
     * Always 0, assigned in the static block.
     */
    public static final int VIEW_TYPE;
    public final float cornerRadius;
    public final UIView badgeView;
    public final float inset;
    public final UIView thumbnailView;

    static {
        VIEW_TYPE = 0;
    }

    public ItemViewHolder(ViewGroup parent) {
        super(parent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIView thumbnailView = new UIView(context);
        this.thumbnailView = thumbnailView;
        this.cornerRadius = MathUtils.dpToPixels(15.0f);
        Context context2 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        UIView backgroundView = new UIView(context2);
        Context context3 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        UIView badgeView = new UIView(context3);
        this.badgeView = badgeView;
        this.inset = MathUtils.dpToPixels(10.0f);
        UiColor controlTextColor = UiColor.controlTextColor;
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, backgroundView);
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, badgeView);
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, thumbnailView);
        // Every final field is assigned before this line, so the FolderActionHandler that receives
        // this holder gets one whose thumbnail, badge, radius and inset are already set.
        com.bumptech.glide.d_2.x(thumbnailView).z(new FolderActionHandler(6, this));
        ViewExtensions.setBackgroundTint(thumbnailView, Localizer.getColor(R.color.ListSeparator));
        // The background and the badge share the control text colour, while the thumbnail uses the
        // list separator colour.
        ViewExtensions.setBackgroundTint(backgroundView, controlTextColor);
        ViewExtensions.setBackgroundTint(badgeView, controlTextColor);
        com.bumptech.glide.d_2.x(backgroundView).z(new StyleLambda(19));
        // Only the background gets the 10 dp inset; this constructor applies no inset to the badge
        // or the thumbnail.
        ViewExtensions.wrapInHolder(backgroundView).setInset(this.inset);
    }
}
