/*
 * Builds a collection cell entirely in code. The cell has a root ConstraintLayout, a rounded
 * CardView holding a thumbnail image that fills it, and a bordered caption layout, and
 * ConstraintBinder blocks place both the card and the caption against the root. The root has to
 * exist before the super call, so a static helper builds it and a private constructor receives it
 * and attaches the rest.
 */
package app.editor.tools;

import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import app.sortoptions.ConstraintBinder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import collection.CellHolder;

import app.theme.ThemeDefaults;

import app.ui3.ViewExtensions;

public final class ColorCellViewHolder extends CellHolder {
    /**
     * Set to 0 in the static initializer and never reassigned, since the field is final.
     */
    public static final int VIEW_TYPE;
    public final ConstraintLayout captionLayout;
    public final UIImageView thumbnail;
    /** The thumbnail view, as the template strip names it (the same view). */
    public final UIImageView imageView;

    static {
        VIEW_TYPE = 0;
    }

    public ColorCellViewHolder(ViewGroup parent) {
        // createLayout runs as an argument expression, which Java allows before super, so the root
        // already exists when the private constructor passes it to super.
        this(parent, createLayout(parent));
    }

    // Receives the root layout built before the super call
    private ColorCellViewHolder(ViewGroup parent, ConstraintLayout constraintLayout) {
        super(constraintLayout);
        CardView cardView = new CardView(parent.getContext(), null);
        ViewExtensions.ensureViewId(cardView);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.thumbnail = new UIImageView(context);
        // imageView is the same object as thumbnail, not a second view, so changes made through
        // either field affect one view.
        this.imageView = this.thumbnail;
        Context context2 = parent.getContext();
        ConstraintLayout constraintLayout2 = new ConstraintLayout(context2);
        ViewExtensions.ensureViewId(constraintLayout2);
        this.captionLayout = constraintLayout2;
        ViewExtensions.addViewDetached(cardView, this.thumbnail);
        ViewExtensions.addViewDetached(constraintLayout, this.captionLayout);
        ViewExtensions.addViewDetached(constraintLayout, cardView);
        // -1 is the platform's MATCH_PARENT value. It is passed for both width and height so the
        // thumbnail fills the card.
        Integer matchParent = -1;
        ViewExtensions.setSizeDp(this.thumbnail, matchParent, matchParent);
        // The card's constraints come from ConstraintBinder kind 14 with the root as its argument.
        // The caption below uses kind 15 with the same root.
        com.bumptech.glide.d_2.x(cardView).bind(new ConstraintBinder(14, constraintLayout));
        cardView.setRadius(MathUtils.dp(5.0f));
        com.bumptech.glide.d_2.x(this.captionLayout).bind(new ConstraintBinder(15, constraintLayout));
        ViewExtensions.wrapInHolder(this.captionLayout).setBackground(ThemeDefaults.lightBlueColor);
        ViewExtensions.wrapInHolder(this.captionLayout).setBorderWidth(2.0f);
        ViewExtensions.wrapInHolder(this.captionLayout).setCornerRadius(6.0f);
    }

    /**
     * Checks parent for null and throws if it is null. It then builds the root ConstraintLayout
     * from the parent's context and gives it an id through ensureViewId.
     */
    private static ConstraintLayout createLayout(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        return constraintLayout;
    }
}
