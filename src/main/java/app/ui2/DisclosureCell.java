/*
 * Builds a list cell whose item view is a 52 dp tall ConstraintLayout. It holds a semi-bold title
 * sized from 14 dp, a disclosure icon that starts invisible, and a detail container tinted with
 * the primary colour at 0.14 alpha. The constructor adds the three children detached and then
 * attaches their constraints. updateState shows or hides the icon by scroll axis, and setExpanded
 * moves a separately assigned contentView into or out of the container.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import anchors.AnchorSpec;
import app.ui3.FontWeight;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import com.bumptech.glide.d_2;
import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;
import collection.CellHolder;

public class DisclosureCell extends CellHolder {
    // Class marker its lambdas read.
    public static final int VIEW_TYPE = 0;

    public static final int DEFAULT = 0;
    public View contentView;
    public final ConstraintLayout container;
    public final UIImageView disclosureIcon;
    public final ConstraintLayout detailContainer;
    public boolean expanded;
    public final UILabel titleLabel;

    public DisclosureCell(ViewGroup parent) {
        // newContainer runs inside the super(...) call, so the item view already exists when the
        // next line casts it back as the container.
        super(newContainer(parent));
        ConstraintLayout viewFactories = (ConstraintLayout) this.itemView;
        this.container = viewFactories;
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.titleLabel = new UILabel(context2);
        ScrollAxis scrollAxis = ScrollAxis.HORIZONTAL;
        Context context3 = parent.getContext();
        ConstraintLayout viewFactories2 = new ConstraintLayout(context3);
        ViewExtensions.ensureViewId(viewFactories2);
        this.detailContainer = viewFactories2;
        Context context4 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        UIImageView uIImageView = new UIImageView(context4, new CroppedBitmap(R.drawable.ic_disclosure));
        this.disclosureIcon = uIImageView;
        ViewExtensions.setInvisible(uIImageView, true);
        UiColor color = UiColor.base;
        ViewExtensions.setBackgroundTint(viewFactories, Localizer.backgroundColor());
        ViewExtensions.setSizeDp(viewFactories, -1, 52);
        ViewExtensions.addViewDetached(viewFactories, this.titleLabel);
        ViewExtensions.addViewDetached(viewFactories, uIImageView);
        ViewExtensions.addViewDetached(viewFactories, viewFactories2);
        d_2.x(uIImageView).B(new AnchorSpec(25));
        d_2.x(this.titleLabel).B(new DisclosureCellAnchors(this, 0));
        // The 14 dp font size goes through dpToPxInt, so the label gets a whole number of pixels.
        Float fValueOf = Integer.valueOf(MathUtils.dpToPxInt(14)).floatValue();
        FontWeight fontWeight = FontWeight.SEMI_BOLD;
        this.titleLabel.setFont(new WeightedLabel(fValueOf, fontWeight));
        this.titleLabel.setTextColor(UiColor.label);
        ViewExtensions.setBackgroundTint(viewFactories2, UiColor.primary.withAlpha(0.14d));
        d_2.x(viewFactories2).B(new DisclosureCellAnchors(this, 1));
    }

    /** The settings' name for updateState: VERTICAL hides the disclosure icon, HORIZONTAL shows it. */
    public final void setAxis(ScrollAxis newValue) {
        // Same effect as calling updateState directly.
        updateState(newValue);
    }

    public final void updateState(ScrollAxis newValue) {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        ScrollAxis scrollAxis = ScrollAxis.HORIZONTAL;
        // Only VERTICAL and HORIZONTAL change the icon; any other axis value leaves its visibility
        // as it was.
        if (newValue.equals(ScrollAxis.VERTICAL)) {
            ViewExtensions.setInvisible(this.disclosureIcon, true);
        } else if (newValue.equals(ScrollAxis.HORIZONTAL)) {
            ViewExtensions.setInvisible(this.disclosureIcon, false);
        }
    }

    public void setExpanded(boolean z, boolean z2) {
        // The new flag is stored first, so it is updated even when contentView is null; no view
        // work happens when the flag is unchanged.
        boolean z3 = this.expanded;
        this.expanded = z;
        if (z == z3) {
            return;
        }
        View view = this.contentView;
        if (view == null) {
            return;
        }
        // The content view is taken from whatever parent holds it, this container included,
        // because Android's addView rejects a child that still has a parent.
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(this.contentView);
        }
        // Expanding inserts the view at index 0, behind the other children in drawing order;
        // collapsing only removes it.
        if (z) {
            this.container.addView(this.contentView, 0);
            View view2 = this.contentView;
            Intrinsics.checkNotNull(view2);
            d_2.x(view2).B(new AnchorSpec(24));
        }
    }

    /**
     * Static because it runs as the super(...) argument, before the instance exists.
     */
    private static ConstraintLayout newContainer(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ConstraintLayout container = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(container);
        return container;
    }
}
