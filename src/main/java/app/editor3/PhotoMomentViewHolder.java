/*
 * Builds a list cell for a photo tool: a container in the root holds a card with the thumbnail
 * image and, alongside it, a tinted info layout that serves as the selected-state backdrop. The
 * two ConstraintAction blocks anchor the info layout (variant 0) and the card (variant 1) to the
 * same container, so the backdrop's margins are 4 larger than the card's. Callers reach the image
 * through getImageView and the backdrop through getSelectedView.
 */
package app.editor3;

import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;

import app.util.MathUtils;

import app.theme.ThemeDefaults;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.Level2;
import app.ui3.ViewExtensions;

import app.jobs.PlanStyleAction;

import collection.CellHolder;

public final class PhotoMomentViewHolder extends CellHolder {
    public static final int PLACEHOLDER_ID = 0;
    /** The same value under the name the cell styles (PlanStyleAction) read. */
    public static final int typeTag = PLACEHOLDER_ID;
    public final ConstraintLayout container;
    public final UIImageView photoView;
    public final ConstraintLayout infoLayout;

    public PhotoMomentViewHolder(ViewGroup viewGroup) {
        // super must receive the root before the constructor body runs, so a static helper builds
        // it; the remaining views are then added under itemView.
        super(createRootLayout(viewGroup));
        Context context = viewGroup.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        this.container = constraintLayout;
        Context context2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        UIImageView uIImageView = new UIImageView(context2);
        CardView cardView = new CardView(viewGroup.getContext(), null);
        ViewExtensions.ensureViewId(cardView);
        Context context3 = viewGroup.getContext();
        ConstraintLayout constraintLayout2 = new ConstraintLayout(context3);
        ViewExtensions.ensureViewId(constraintLayout2);
        this.infoLayout = constraintLayout2;
        Integer.valueOf(0).floatValue();
        // The backdrop is attached after the card, so it comes after the card in the container's
        // child order.
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, constraintLayout);
        ViewExtensions.addViewDetached(constraintLayout, cardView);
        ViewExtensions.addViewDetached(cardView, uIImageView);
        ViewExtensions.addViewDetached(constraintLayout, constraintLayout2);
        // PlanStyleAction 23 lays out this container; the eraser holder uses 24 and the
        // placeholder holder uses 25.
        com.bumptech.glide.d_2.x(constraintLayout).apply(new PlanStyleAction(23));
        // ConstraintAction reads this holder's container field, which is why that field is
        // assigned before these blocks are applied.
        com.bumptech.glide.d_2.x(constraintLayout2).apply(new ConstraintAction(this, 0));
        com.bumptech.glide.d_2.x(cardView).apply(new ConstraintAction(this, 1));
        // photoView is assigned only here, after the layout blocks have run; getImageView returns
        // it.
        photoView = uIImageView;
        Integer num = -1;
        ViewExtensions.setSizeDp(uIImageView, num, num);
        uIImageView.setContentMode(Level2.MEDIUM);
        // The card gets 5 dp corners, while the backdrop behind it gets a radius of 7 and margins
        // 4 larger.
        cardView.setRadius(MathUtils.dpToPx(5));
        // Three separate wrapInHolder calls set the backdrop's radius of 7, an elevation of 3 and
        // the light-blue tint.
        ViewExtensions.wrapInHolder(constraintLayout2).setRadius(7.0f);
        ViewExtensions.wrapInHolder(constraintLayout2).setElevation(3.0f);
        ViewExtensions.wrapInHolder(constraintLayout2).setTint(ThemeDefaults.lightBlueColor);
    }

    private static ConstraintLayout createRootLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        return constraintLayout;
    }

    /** The tool's thumbnail. */
    public final UIImageView getImageView() {
        return photoView;
    }

    /** The tinted card behind the thumbnail, shown while the tool is selected. */
    public final ConstraintLayout getSelectedView() {
        return infoLayout;
    }
}
