/*
 * Builds a "Cover Photo" row inside contentView. It holds a title, a 40 dp cover image with
 * rounded corners, an action icon and a disclosure arrow. CoverPhotoLayout blocks, picked by
 * index, place the title, cover and arrow. A one-unit anchor view is centered on the cover, and a
 * ConstraintBlock places the action icon using both the holder and that anchor. The cover and
 * arrow fields are assigned before any layout block is created, because those blocks read them
 * back from the holder.
 */
package app.album4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.editor2.ViewUtils;
import app.ui2.ItemViewHolder;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;

public final class CoverPhotoHolder extends ItemViewHolder {
    /** Read by its callbacks only to load the class. */
    public static final int ZERO_OFFSET = 0;
    public static final /* synthetic */ int INIT_MARKER = 0;
    /**
     * Kept as a field so CoverPhotoLayout case 2 can center the anchor view on it.
     */
    public final UIImageView coverImage;
    /**
     * Both the title and the cover image end relative to this arrow's leading edge.
     */
    public final UIImageView disclosureIcon;
    /**
     * Created without an image. It is positioned by ConstraintBlock(28) relative to the anchor
     * view.
     */
    public final UIImageView actionIcon;

    public CoverPhotoHolder(ViewGroup parent) {
        super(parent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UILabel titleLabel = new UILabel(context);
        Context context2 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.coverImage = new UIImageView(context2);
        Context context3 = parent.getContext();
        int i = R.drawable.disclosure;
        this.disclosureIcon = new UIImageView(context3, ViewUtils.createImage(i, context3, "getContext(...)"));
        Context context4 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.actionIcon = new UIImageView(context4);
        ViewExtensions.addViewDetached(this.contentView, titleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.coverImage);
        ViewExtensions.addViewDetached(this.contentView, this.actionIcon);
        ViewExtensions.addViewDetached(this.contentView, this.disclosureIcon);
        com.bumptech.glide.d_2.x(titleLabel).makeConstraints(new CoverPhotoLayout(this, 0));
        titleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPxFloat(17.0f)), FontWeight.REGULAR));
        titleLabel.setTextColor(UiColor.primaryText);
        titleLabel.setText(CommonUtilKt.toSafeString("Cover Photo", "Cover Photo"));
        com.bumptech.glide.d_2.x(this.coverImage).makeConstraints(new CoverPhotoLayout(this, 1));
        // The corner radius of 4 dp is applied through the wrapper returned for the cover image,
        // not on the image view directly.
        ViewExtensions.wrapInHolder(this.coverImage).setCornerRadius(MathUtils.dpToPxFloat(4.0f));
        this.coverImage.setContentMode(Level2.LARGE);
        Context context5 = parent.getContext();
        // Anchor view. It has no content set here, and CoverPhotoLayout case 2 makes it one unit
        // square and centers it on the cover image.
        View view = new View(context5);
        ViewExtensions.ensureViewId(view);
        ViewExtensions.addViewDetached(this.contentView, view);
        com.bumptech.glide.d_2.x(view).makeConstraints(new CoverPhotoLayout(this, 2));
        // The anchor is added to contentView and constrained before this block is created, and the
        // block receives both the holder and the anchor.
        com.bumptech.glide.d_2.x(this.actionIcon).makeConstraints(new ConstraintBlock(28, this, view));
        com.bumptech.glide.d_2.x(this.disclosureIcon).makeConstraints(new CoverPhotoLayout(this, 3));
        this.disclosureIcon.setContentMode(Level2.MEDIUM);
        this.disclosureIcon.setTintColor(Localizer.secondaryLabelColor());
    }
}
