/*
 * Builds a settings-style row. The constructor creates the title, subtitle, disclosure icon,
 * switch, thumbnail, badge and a tap view, adds them to contentView, styles them, wires the tap
 * and switch callbacks through PageStyleFunction, and finally calls refreshLayout. refreshLayout
 * visits the trailing views in a fixed order: disclosure icon, thumbnail, switch, subtitle, badge.
 * It registers a layout block for each one that is not gone and stores it in a shared ObjectRef,
 * so the next block anchors to it. The title is laid out last against whatever the chain ended on.
 * Visibility and subtitle text are read when refreshLayout runs, so the constraints reflect the
 * state at its most recent call.
 */
package app.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.editor2.ViewUtils;
import app.ui.ActionDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;
import com.bumptech.glide.d_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CellViewHolder extends ItemViewHolder {
    // Class marker its lambdas read.
    public static final int INITIAL_FLAG = 0;
    public static final int MODE_NONE = 0;
    /**
     * This is set to 0 in the static block and read by the layout lambdas.
     */
    public static final int $stable;
    public Function1 listener;
    public final UILabel titleLabel;
    public final UILabel subtitleLabel;
    public final UIImageView disclosureIcon;
    public final TintedSwitch toggleSwitch;
    public final UIImageView thumbImage;
    public final UILabel badgeLabel;
    /** The title label under the name the settings list uses (made clickable with its row). */
    public final UILabel label;
    /** What the trailing views (tap target, disclosure icon) pin their right edge to: the row's content view. */
    public final ViewGroup rightLabel = this.contentView;
    /** The trailing gap: the row's side inset (10 dp). */
    public final float spacing = this.inset;
    /** The badge's anchor when nothing is stacked above it (ActionDispatcher 16): the content view, offset by the side inset. */
    public final ViewGroup view = this.contentView;
    /**
     * Java field initializers run after super(parent), so contentView and inset are already set by
     * ItemViewHolder. The two floats are copies of inset taken at that moment and do not follow
     * any later change to inset.
     */
    public final float offset = this.inset;

    static {
        $stable = 0;
    }

    public CellViewHolder(ViewGroup parent) {
        super(parent);
        Context context = parent.getContext();
        this.titleLabel = new UILabel(context);
        // The label field refers to the same UILabel object as titleLabel, not a second view.
        this.label = this.titleLabel;
        Context context1 = parent.getContext();
        this.subtitleLabel = new UILabel(context1);
        Context context2 = parent.getContext();
        CroppedBitmap disclosureImage = ViewUtils.createImage(R.drawable.disclosure, context2, "getContext(...)");
        this.disclosureIcon = new UIImageView(context2, disclosureImage);
        Context context3 = parent.getContext();
        this.toggleSwitch = new TintedSwitch(context3);
        Context context4 = parent.getContext();
        this.thumbImage = new UIImageView(context4);
        Context context5 = parent.getContext();
        this.badgeLabel = new UILabel(context5);
        Context context6 = parent.getContext();
        // This tap target is kept only in a local variable, so refreshLayout never registers a
        // layout block for it. Its taps go to PageStyleFunction variant 0.
        UIView view = new UIView(context6);
        ViewExtensions.addViewDetached(this.contentView, this.badgeLabel);
        ViewExtensions.addViewDetached(this.contentView, view);
        ViewExtensions.addViewDetached(this.contentView, this.subtitleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.titleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.toggleSwitch);
        ViewExtensions.addViewDetached(this.contentView, this.thumbImage);
        ViewExtensions.addViewDetached(this.contentView, this.disclosureIcon);
        ViewExtensions.setInvisible(this.thumbImage, true);
        this.titleLabel.setFont(new WeightedLabel(17.0f, FontWeight.REGULAR));
        this.titleLabel.setTextColor(UiColor.TEXT_PRIMARY);
        this.subtitleLabel.setGravity(Gravity.CENTER);
        this.subtitleLabel.setFont(new WeightedLabel(17.0f, FontWeight.REGULAR));
        this.subtitleLabel.setTextColor(Localizer.primaryColor());
        d_2.x(view).onTap(new PageStyleFunction(this, 0));
        this.badgeLabel.setTextColor(UiColor.TEXT_SECONDARY);
        ViewExtensions.setBackgroundTint(this.badgeLabel, UiColor.BADGE_BACKGROUND);
        this.badgeLabel.setGravity(Gravity.CENTER);
        // Integer.valueOf(12).floatValue() is simply 12.0f, giving a 12 pt semi-bold badge font.
        this.badgeLabel.setFont(new WeightedLabel(Integer.valueOf(12).floatValue(), FontWeight.SEMI_BOLD));
        this.toggleSwitch.setOnTintColor(Localizer.resolveColor(R.color.colorAccent));
        this.toggleSwitch.setOnSwitchValueChangedListener(new PageStyleFunction(this, 1));
        this.disclosureIcon.setContentMode(Level2.MEDIUM);
        this.disclosureIcon.setTintColor(Localizer.primaryColor());
        // This runs last because the layout pass reads the visibility, text and font of views
        // created and styled above.
        refreshLayout();
    }

    // stacks the visible views upwards from the bottom, each below the one laid out before it
    public final void refreshLayout() {
        // Holds the most recently laid-out trailing view. It starts null, so the first view laid
        // out anchors to the content view's right edge.
        kotlin.jvm.internal.Ref.ObjectRef previous = new kotlin.jvm.internal.Ref.ObjectRef();
        UIImageView disclosureIcon = this.disclosureIcon;
        if (!ViewExtensions.isGone(disclosureIcon)) {
            d_2.x(disclosureIcon).onLayout(new PageStyleFunction(this, 2));
            previous.element = disclosureIcon;
        }
        UIImageView thumbImage = this.thumbImage;
        if (!ViewExtensions.isGone(thumbImage)) {
            d_2.x(thumbImage).onLayout(new CellLayoutStep(previous, this, 0));
            previous.element = thumbImage;
        }
        TintedSwitch toggleSwitch = this.toggleSwitch;
        if (!ViewExtensions.isGone(toggleSwitch)) {
            d_2.x(toggleSwitch).onLayout(new CellLayoutStep(previous, this, 1));
            previous.element = toggleSwitch;
        }
        TextView subtitle = this.subtitleLabel;
        if (!ViewExtensions.isGone(subtitle)) {
            CharSequence text = subtitle.getText();
            // Only a null text skips the subtitle. An empty string still counts and is laid out
            // with a width of 0 + 4 = 4.
            if ((text != null ? text.toString() : null) != null) {
                d_2.x(subtitle).onLayout(new CellLayoutStep(this, previous, 2));
                previous.element = subtitle;
            }
        }
        UILabel badgeLabel = this.badgeLabel;
        if (!ViewExtensions.isGone(badgeLabel)) {
            // The badge shows "New" only when the subtitle is gone or its text is null. Otherwise
            // the badge is emptied, given margin 4 and laid out by PageStyleFunction 3 without
            // joining the chain, because previous is not updated.
            if (ViewExtensions.isGone(subtitle) || subtitle.getText() == null) {
                badgeLabel.setText("New");
                CharSequence text2 = badgeLabel.getText();
                Intrinsics.checkNotNull(text2);
                FloatOffset measuredText = CommonUtilKt.measureText(text2.toString(), badgeLabel.getFont(), Integer.MAX_VALUE);
                // The badge is padded by 12 across and 8 down around its text. For example, text
                // measuring 30 by 14 gives a 42 by 22 badge, and the holder margin becomes half
                // its height, 11.
                FloatOffset badgeSize = new FloatOffset(measuredText.x + 12, measuredText.y + 8);
                ViewExtensions.wrapInHolder(badgeLabel).setMargin(badgeSize.y / 2);
                d_2.x(badgeLabel).onLayout(new ActionDispatcher(badgeSize, previous, this, 16));
                previous.element = badgeLabel;
            } else {
                badgeLabel.setText("");
                ViewExtensions.wrapInHolder(badgeLabel).setMargin(4.0F);
                d_2.x(badgeLabel).onLayout(new PageStyleFunction(this, 3));
            }
        }
        // The title is laid out whether or not it is gone. If every trailing view was skipped,
        // previous is still null and the title's right edge falls back to the content view's right
        // edge minus cornerRadius.
        d_2.x(this.titleLabel).onLayout(new CellLayoutStep(this, previous, 3));
    }
}
