/*
 * Builds a list row inside DisclosureCell's item container. The row has a title on the left, a
 * detail label and a small tinted image further right, a disclosure arrow at the trailing edge, a
 * one-unit separator along the bottom and a delete button. Each part is placed by an
 * AlbumRowLayout block, picked by index, or by a DismissAction block. The AlbumRowLayout blocks
 * read detailLabel, arrowIcon and paddingDp back from the holder, and all three are assigned
 * before any of those blocks is created. Taps on the delete button go to an ActionClickListener
 * that is given this holder.
 */
package app.album4;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.actions.DismissAction;
import app.editor2.ViewUtils;
import app.editor3.ActionClickListener;
import app.ui2.DisclosureCell;
import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;

/**
 * Only the detail label, the arrow and the inset are kept as fields. The title label, small image,
 * separator and delete button stay local, so no other code can reach them through the holder.
 */
public final class AlbumRowHolder extends DisclosureCell {
    public static final /* synthetic */ int INIT_MARKER = 0;
    /**
     * Kept as a field because AlbumRowLayout case 2 anchors the small image to its leading edge.
     */
    public final UILabel detailLabel;
    /**
     * AlbumRowLayout case 1 ends the detail label relative to this arrow, and case 3 sizes and
     * places the arrow.
     */
    public final UIImageView arrowIcon;
    /**
     * 17 dp converted by MathUtils.dpToPx. It is the shared horizontal inset for the title's
     * leading edge, the arrow's trailing edge and both ends of the separator.
     */
    public final float paddingDp;

    public AlbumRowHolder(ViewGroup parent) {
        super(parent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // Inner container that receives every visible part of the row. Its own placement comes
        // from DismissAction(1).
        ConstraintLayout constraintLayout = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(constraintLayout);
        ConstraintLayout constraintLayout2 = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(constraintLayout2);
        Context context = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UILabel titleLabel = new UILabel(context);
        Context context2 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.detailLabel = new UILabel(context2);
        Context context3 = parent.getContext();
        // Only the arrow is created with a drawable, the disclosure image. The image view made
        // next starts empty.
        this.arrowIcon = new UIImageView(context3, ViewUtils.createImage(R.drawable.disclosure, context3, "getContext(...)"));
        Context context4 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        UIImageView uIImageView = new UIImageView(context4);
        Context context5 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        ActionButton deleteButton = new ActionButton(context5, ThemeMode.custom);
        Context context6 = parent.getContext();
        ConstraintLayout constraintLayout3 = new ConstraintLayout(context6);
        ViewExtensions.ensureViewId(constraintLayout3);
        Context context7 = parent.getContext();
        ConstraintLayout constraintLayout4 = new ConstraintLayout(context7);
        ViewExtensions.ensureViewId(constraintLayout4);
        // Assigned before the AlbumRowLayout blocks below are created, because those blocks read
        // it from the holder.
        this.paddingDp = MathUtils.dpToPx(17);
        ViewExtensions.addViewDetached(getItemContainer(), constraintLayout);
        ViewExtensions.addViewDetached(getItemContainer(), constraintLayout2);
        ViewExtensions.addViewDetached(constraintLayout, this.detailLabel);
        ViewExtensions.addViewDetached(constraintLayout, titleLabel);
        ViewExtensions.addViewDetached(constraintLayout, this.arrowIcon);
        ViewExtensions.addViewDetached(constraintLayout, uIImageView);
        com.bumptech.glide.d_2.x(constraintLayout).makeConstraints(new DismissAction(1));
        titleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(18)), FontWeight.REGULAR));
        titleLabel.setTextColor(UiColor.primaryText);
        // The AlbumRowLayout index picks the constraint set: 0 is the title, 1 the detail label, 2
        // the small image, 3 the arrow, and 4 or any other value the separator.
        com.bumptech.glide.d_2.x(titleLabel).makeConstraints(new AlbumRowLayout(this, 0));
        // The detail label ends 22 dp before the arrow, so its text never runs under the arrow.
        com.bumptech.glide.d_2.x(this.detailLabel).makeConstraints(new AlbumRowLayout(this, 1));
        // The small image is chained to the detail label's leading edge, 5 dp to its left, so it
        // shifts as the detail text grows or shrinks.
        com.bumptech.glide.d_2.x(uIImageView).makeConstraints(new AlbumRowLayout(this, 2));
        uIImageView.setTintColor(Localizer.color(R.color.AppTextSecond));
        // Right plus vertical center, so the detail text lines up against the arrow
        // side.
        this.detailLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.detailLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(15)), FontWeight.REGULAR));
        this.detailLabel.setTextColor(Localizer.color(R.color.AppTextSecond));
        com.bumptech.glide.d_2.x(this.arrowIcon).makeConstraints(new AlbumRowLayout(this, 3));
        this.arrowIcon.setContentMode(Level2.MEDIUM);
        UIImageView uIImageView2 = this.arrowIcon;
        uIImageView2.setTintColor(Localizer.color(R.color.AppTextSecond));
        // This container is the separator line: 1 high at the bottom, inset by paddingDp on both
        // sides and tinted with the list separator color.
        ViewExtensions.addViewDetached(constraintLayout, constraintLayout3);
        com.bumptech.glide.d_2.x(constraintLayout3).makeConstraints(new AlbumRowLayout(this, 4));
        ViewExtensions.setBackgroundTint(constraintLayout3, Localizer.color(R.color.ListSeparator));
        // The delete button is added last, after the separator. DismissAction(2) places it, and
        // its click listener receives this holder.
        ViewExtensions.addViewDetached(constraintLayout, deleteButton);
        com.bumptech.glide.d_2.x(deleteButton).makeConstraints(new DismissAction(2));
        deleteButton.setOnClickListener(new ActionClickListener(1, this));
    }
}
