/*
 * Builds a list cell in code: a ConstraintLayout root holding an icon and a title label, tinted
 * with the cell background colour. The public constructor makes the root first and passes it to
 * the superclass, then the private constructor creates both children, adds them and constrains
 * them. The icon takes ConstraintBinder kind 0 (24 square, 20 in from the left) and the label is
 * laid out by a ContinuationStep that receives the root and this cell. The label uses a size 17
 * regular font.
 */
package app.sortoptions;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ContinuationStep;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import collection.CellHolder;

public final class ImageLabelCell extends CellHolder {
    /**
     * Always 0, assigned in the static block.
     */
    public static final int VIEW_TYPE;
    public final UIImageView icon;
    /** The icon under its layout block's name. */
    public final UIImageView iconView;
    public final UILabel titleLabel;

    static {
        VIEW_TYPE = 0;
    }

    public ImageLabelCell(ViewGroup parent) {
        // Java allows no work before super(), so the root is built in createLayout and passed
        // through this second constructor.
        this(parent, createLayout(parent));
    }

    private ImageLabelCell(ViewGroup parent, ConstraintLayout parentLayout) {
        super(parentLayout);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.icon = new UIImageView(context);
        this.iconView = this.icon;

        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.titleLabel = new UILabel(context2);

        // Both children join the root before their constraints are built, and those constraints
        // anchor to the root.
        ViewExtensions.addViewDetached(parentLayout, this.icon);
        ViewExtensions.addViewDetached(parentLayout, this.titleLabel);

        com.bumptech.glide.d_2.x(this.icon).makeConstraints(new ConstraintBinder(0, parentLayout));

        com.bumptech.glide.d_2.x(this.titleLabel).makeConstraints(new ContinuationStep(2, parentLayout, this));

        WeightedLabel label = new WeightedLabel(Float.valueOf(17.0f), FontWeight.REGULAR);
        this.titleLabel.setFont(label);

        UiColor color = UiColor.cellBackground;
        ViewExtensions.setBackgroundTint(parentLayout, color);
    }

    /**
     * Creates the root and gives it a view id through ensureViewId before it serves as a
     * constraint anchor.
     */
    private static ConstraintLayout createLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        ConstraintLayout layout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
