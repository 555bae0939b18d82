/*
 * Builds a list cell in code: a ConstraintLayout root holding a semibold size 17 title label and a
 * separator view tinted with the ListSeparator colour. The public constructor creates the root
 * before the superclass constructor runs, and the private one adds both children and constrains
 * them. The label takes ConstraintBinder kind 1 (inset 16 each side, full height) and the
 * separator an ActionLambda built with 20. Finally the root's own width is set to -1 and its
 * height to 50 dp.
 */
package app.sortoptions;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ActionLambda;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import collection.CellHolder;

public final class LabelSeparatorCell extends CellHolder {
    public static final int VIEW_TYPE;
    public final UILabel titleLabel;

    static {
        VIEW_TYPE = 0;
    }

    public LabelSeparatorCell(ViewGroup parent) {
        this(parent, createLayout(parent));
    }

    private LabelSeparatorCell(ViewGroup parent, ConstraintLayout parentLayout) {
        super(parentLayout);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.titleLabel = new UILabel(context);

        Context context2 = parent.getContext();
        ConstraintLayout sep = new ConstraintLayout(context2);
        // The separator gets a view id before being added, as the root does in createLayout.
        ViewExtensions.ensureViewId(sep);

        ViewExtensions.addViewDetached(parentLayout, this.titleLabel);
        ViewExtensions.addViewDetached(parentLayout, sep);

        com.bumptech.glide.d_2.x(this.titleLabel).makeConstraints(new ConstraintBinder(1, parentLayout));

        com.bumptech.glide.d_2.x(sep).makeConstraints(new ActionLambda(20));

        ViewExtensions.setBackgroundTint(sep, Localizer.color(R.color.ListSeparator));

        WeightedLabel label = new WeightedLabel(Float.valueOf(17.0f), FontWeight.SEMI_BOLD);
        this.titleLabel.setFont(label);

        this.titleLabel.setTextColor(UiColor.labelColor);

        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        ViewExtensions.setLayoutWidth(parentLayout, -1);

        // The height is written to the root's own layout params, converted from 50 dp to pixels,
        // and set back with setLayoutParams so the change applies.
        ViewGroup.LayoutParams lp = app.ui3.ViewExtensionsKt.getOrCreateLayoutParams(parentLayout);
        lp.height = MathUtils.dpToPx(50);
        parentLayout.setLayoutParams(lp);
    }

    private static ConstraintLayout createLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        ConstraintLayout layout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
