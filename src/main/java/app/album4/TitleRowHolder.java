/*
 * Builds a settings-style row in contentView. It has a title on the left, a one-line value label
 * that is right-aligned and ellipsized, and a disclosure arrow at the trailing edge.
 * TitleRowLayout blocks place the parts: index 2 for the title, 3 for the value label and 4 for
 * the arrow. valueLabel and arrowView refer to the same objects as subtitleLabel and arrowIcon.
 * hideDisclosure changes the arrow's visibility call and replaces the value label's constraints.
 */
package app.album4;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.editor2.ViewUtils;
import app.ui2.ItemViewHolder;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;

public final class TitleRowHolder extends ItemViewHolder {
    public static final /* synthetic */ int INIT_MARKER = 0;
    public final UILabel titleLabel;
    public final UILabel subtitleLabel;
    public final UIImageView arrowIcon;
    /** The value (right) label and the arrow under their callers' names. */
    public final UILabel valueLabel;
    public final UIImageView arrowView;

    public TitleRowHolder(ViewGroup parent) {
        super(parent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.titleLabel = new UILabel(context);
        Context context2 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.subtitleLabel = new UILabel(context2);
        Context context3 = parent.getContext();
        this.arrowIcon = new UIImageView(context3, ViewUtils.createImage(R.drawable.disclosure, context3, "getContext(...)"));
        // These are the same objects, not copies: setting text on valueLabel changes
        // subtitleLabel.
        this.valueLabel = this.subtitleLabel;
        this.arrowView = this.arrowIcon;
        ViewExtensions.addViewDetached(this.contentView, this.subtitleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.titleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.arrowIcon);
        this.titleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPxFloat(17.0f)), FontWeight.REGULAR));
        this.titleLabel.setTextColor(UiColor.primaryText);
        // The title starts cornerRadius in from contentView's leading edge and takes its own
        // width.
        com.bumptech.glide.d_2.x(this.titleLabel).makeConstraints(new TitleRowLayout(this, 2));
        // The value label fills the space from 4 past the title's end to 10 dp before the arrow.
        com.bumptech.glide.d_2.x(this.subtitleLabel).makeConstraints(new TitleRowLayout(this, 3));
        // Long values are cut to one line ending in an ellipsis, because the label is squeezed
        // between the title and the arrow.
        this.subtitleLabel.setMaxLines(1);
        this.subtitleLabel.setEllipsize(TextUtils.TruncateAt.END);
        // The gravity right-aligns the text against the arrow side and centers it vertically.
        this.subtitleLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.subtitleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPxFloat(17.0f)), FontWeight.REGULAR));
        this.subtitleLabel.setTextColor(Localizer.secondaryLabelColor());
        // The arrow is 13 by 22 dp, at cornerRadius inside the trailing edge.
        com.bumptech.glide.d_2.x(this.arrowIcon).makeConstraints(new TitleRowLayout(this, 4));
        this.arrowIcon.setContentMode(Level2.MEDIUM);
        this.arrowIcon.setTintColor(Localizer.secondaryLabelColor());
    }

    public final void hideDisclosure() {
        // Passes false to setInvisible on the arrow, then swaps the value label's constraint set
        // for TitleRowLayout case 1.
        ViewExtensions.setInvisible(this.arrowIcon, false);
        com.bumptech.glide.d_2.x(this.subtitleLabel).remakeConstraints(new TitleRowLayout(this, 1));
    }
}
