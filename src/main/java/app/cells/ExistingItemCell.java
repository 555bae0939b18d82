/*
 * Builds a cloud-file list row holding an icon with an overlay on top of it, a name label, a path
 * label, a red "exists in PV" tag, a chevron, an action button and a divider line. The constructor
 * creates every view from the parent's context and adds each one to contentView before binding its
 * rules. Most rules come from RowConstraintBlock, keyed by an index and this cell, and the rest
 * come from MakerAction codes. The name and path labels sit above and below the divider, and the
 * tag follows the path text. Callers read the views through the getters and store the shown
 * CloudItem with setClickListener.
 */
package app.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.editor2.ViewUtils;

import app.cloud.ui.MakerAction;

import app.ui2.ItemViewHolder;

import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.ThemedProgressBar;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import vault2.CloudItem;

import kotlin.jvm.internal.Intrinsics;

public final class ExistingItemCell extends ItemViewHolder {
    public final UIImageView iconView;

    /**
     * Laid over the icon: RowConstraintBlock case 3 aligns it to iconView.
     */
    public final ThemedProgressBar rowContainer;


    public final UIImageView chevron;

    public final UILabel nameLabel;
    public final UILabel pathLabel;
    public final UIButton actionButton;
    public final UILabel existsLabel;
    /**
     * Not set in the constructor, so it is null until setClickListener is called.
     */
    public CloudItem listener;

    /**
     * The name label's bottom and the path label's top attach to this view's edges, which makes it
     * the split between the two text lines. Its own rules come from MakerAction(21).
     */
    public final View divider;
    /**
     * Fixed at 0 in the static block. Each RowConstraintBlock case reads it before building its
     * rules.
     */
    public static final int ITEM_MARGIN;

    static {
        ITEM_MARGIN = 0;
    }

    public ExistingItemCell(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each view gets the parent's context, and Intrinsics checks it for null first, so a
        // missing context fails here before any view is built.
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.nameLabel = new UILabel(context);
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.pathLabel = new UILabel(context2);
        Context context3 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.iconView = new UIImageView(context3);
        Context context4 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.rowContainer = new ThemedProgressBar(context4, 0);
        // The overlay and the divider get view ids before any rule refers to them.
        ViewExtensions.ensureViewId(this.rowContainer);
        Context context5 = parent.getContext();
        this.chevron = new UIImageView(context5, ViewUtils.createImage(R.drawable.disclosure, context5, "getContext(...)"));
        Context context6 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        this.actionButton = new UIButton(context6, ThemeMode.custom);
        Context context7 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        this.existsLabel = new UILabel(context7);
        Context context8 = parent.getContext();
        View line = new View(context8);
        ViewExtensions.ensureViewId(line);
        this.divider = line;

        // Every view is added to contentView before its bind call, so the rules can connect it to
        // the parent and to siblings that are already there. existsLabel is added later, after its
        // text is set.
        ViewExtensions.addViewDetached(this.contentView, this.nameLabel);
        ViewExtensions.addViewDetached(this.contentView, this.pathLabel);
        ViewExtensions.addViewDetached(this.contentView, this.iconView);
        ViewExtensions.addViewDetached(this.contentView, this.rowContainer);
        ViewExtensions.addViewDetached(this.contentView, this.actionButton);
        ViewExtensions.addViewDetached(this.contentView, this.divider);
        ViewExtensions.addViewDetached(this.contentView, this.chevron);

        this.chevron.setContentMode(Level2.MEDIUM);
        UiColor defaultColor = UiColor.DEFAULT;
        this.chevron.setTintColor(Localizer.defaultTintColor());
        // RowConstraintBlock case 0 gives the chevron its size and sets its end against
        // contentView's start, inset by the negated cornerRadius.
        d_2.x(this.chevron).bindStart(new RowConstraintBlock(this, 0));
        d_2.x(this.divider).bind(new MakerAction(21));

        this.nameLabel.setTextColor(UiColor.TEXT_PRIMARY);
        this.pathLabel.setTextColor(Localizer.color(R.color.AppTextSecond));


        this.actionButton.setTintColor(UiColor.SECONDARY_TINT);
        this.existsLabel.setText(Localizer.text("exists in PV"));
        ViewExtensions.addViewDetached(this.contentView, this.existsLabel);
        // Case 1 places the tag 9 dp after pathLabel's end and chains its vertical centre to
        // pathLabel.
        d_2.x(this.existsLabel).bind(new RowConstraintBlock(this, 1));
        UILabel uILabel = this.existsLabel;
        // dpInt returns a whole number that widens to a Float. The tag's size is therefore 12 dp
        // rounded to an integer, while the other labels use the unrounded dpFloat sizes.
        Float fValueOf = Float.valueOf(MathUtils.dpInt(12));
        uILabel.setFont(new WeightedLabel(fValueOf, FontWeight.MEDIUM));


        // The tag uses a fixed hex color, not one of the UiColor constants or a Localizer resource
        // used elsewhere in the row.
        this.existsLabel.setTextColor(new UiColor("#D70000"));

        // Case 2 pins the icon 16 dp from the parent's start and 10 dp in from its top and bottom,
        // and makes its width equal to its height. For example, a 60 dp row gives a 40 dp square
        // icon.
        d_2.x(this.iconView).bind(new RowConstraintBlock(this, 2));
        d_2.x(this.rowContainer).bind(new RowConstraintBlock(this, 3));

        UILabel uILabel2 = this.nameLabel;
        Float fDpFloat = MathUtils.dpFloat(17.0f);
        uILabel2.setFont(new WeightedLabel(fDpFloat, FontWeight.REGULAR));
        UILabel uILabel3 = this.pathLabel;
        Float fDpFloat2 = MathUtils.dpFloat(13.0f);
        uILabel3.setFont(new WeightedLabel(fDpFloat2, FontWeight.REGULAR));

        // Case 4 runs the name from 16 dp past the icon's end to 60 dp short of the parent's end.
        // The default branch, used by index 5, puts the path under the divider.
        d_2.x(this.nameLabel).bind(new RowConstraintBlock(this, 4));
        // The name and path labels are each limited to one line.
        this.nameLabel.setNumberOfLines(1);
        d_2.x(this.pathLabel).bind(new RowConstraintBlock(this, 5));

        this.pathLabel.setNumberOfLines(1);
        // The action button's frame comes from MakerAction(22). Its inner image view is placed
        // separately with bindStart.
        d_2.x(this.actionButton).bind(new MakerAction(22));

        d_2.x(this.actionButton.getImageView()).bindStart(new MakerAction(23));
    }

    // The cloud file list's names for the row's views: the "exists in PV" tag, the folder chevron,
    // the loading overlay on the icon, the date line, the icon, the name, the select button, and
    // the item the row shows.
    public final UILabel getExistingTextView() { return existsLabel; }
    public final UIImageView getCheckboxImageView() { return chevron; }
    public final ThemedProgressBar getContainer() { return rowContainer; }
    public final UILabel getSubTitleLabel() { return pathLabel; }
    public final UIImageView getFileNamePvFontIcon() { return iconView; }
    public final UILabel getTextView() { return nameLabel; }
    public final UIButton getCheckboxButton() { return actionButton; }
    public final CloudItem getClickListener() { return listener; }
    /**
     * Replaces the stored item; passing null clears it.
     */
    public final void setClickListener(CloudItem item) { listener = item; }
}
