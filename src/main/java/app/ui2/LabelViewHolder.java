/*
 * List cell holder whose row is a full-width ConstraintLayout, 48 dp tall, holding one UILabel
 * placed by StyleLambda(18) and styled with the secondary text colour at size 17, semi-bold. The
 * public constructor builds the row through createLayout first, because the superclass constructor
 * needs the container before any field can be set. The private constructor then adds and styles
 * the label.
 */
package app.ui2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cells.StyleLambda;
import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.utilities.UILabel;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import collection.CellHolder;

public class LabelViewHolder extends CellHolder {
    // Class marker its lambdas read.
    public static final int DEFAULT_INDEX = 0;
    public static final int $stable;
    public final UILabel label;

    static {
        $stable = 0;
    }

    public LabelViewHolder(ViewGroup parent) {
        this(parent, createLayout(parent));
    }

    private LabelViewHolder(ViewGroup parent, ConstraintLayout constraintLayout) {
        super(constraintLayout);

        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        this.label = new UILabel(context);

        ViewExtensions.addViewDetached(constraintLayout, this.label);
        // 48 dp converted to pixels becomes the row's fixed height, and MATCH_PARENT makes the row
        // fill the parent's width.
        int height = MathUtils.dpToPxInt(48);
        constraintLayout.setLayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));

        com.bumptech.glide.d_2.x(this.label)
            .makeConstraints(new StyleLambda(18));

        this.label.setTextColor(UiColor.TEXT_SECONDARY);
        // The size 17 goes to WeightedLabel directly, without the dpToPx conversion that other
        // labels in this package use.
        Float size = 17.0f;
        FontWeight fontWeight = FontWeight.SEMI_BOLD;
        this.label.setFont(new WeightedLabel(size, fontWeight));
    }

    /** The row's title label (the subclasses' name for [label]). */
    public final UILabel getTitleLabel() {
        return label;
    }

    // Builds the row container before it is handed to the holder's super constructor
    private static ConstraintLayout createLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // Uses the parent's context but does not attach the row to the parent. The view id is
        // needed so that constraints can refer to the row.
        ConstraintLayout constraintLayout = new ConstraintLayout(viewGroup.getContext());
        ViewExtensions.ensureViewId(constraintLayout);

        return constraintLayout;
    }
}
