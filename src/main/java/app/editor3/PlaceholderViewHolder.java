/*
 * Builds a minimal list cell: a single child layout inside the root, laid out by style 25 of
 * PlanStyleAction and tinted with the theme's default text color, with no image or selection
 * views.
 */
package app.editor3;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.ThemeDefaults;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.ViewExtensions;

import app.jobs.PlanStyleAction;

import collection.CellHolder;

public final class PlaceholderViewHolder extends CellHolder {
    public static final int NO_ID = 0;
    /** The same value under the name the cell styles (PlanStyleAction) read. */
    public static final int typeTag = NO_ID;

    public PlaceholderViewHolder(ViewGroup viewGroup) {
        // The root comes from the static helper because super must receive it before the
        // constructor body runs; the child layout is then added to itemView.
        super(createRootLayout(viewGroup));
        ConstraintLayout constraintLayout = new ConstraintLayout(viewGroup.getContext());
        ViewExtensions.ensureViewId(constraintLayout);
        ViewExtensions.addViewDetached((ViewGroup) this.itemView, constraintLayout);
        // Style 25 is this holder's own layout choice; the photo and eraser holders use 23 and 24.
        com.bumptech.glide.d_2.x(constraintLayout).apply(new PlanStyleAction(25));
        ViewExtensions.setBackgroundTint(constraintLayout, ThemeDefaults.defaultTextColor);
    }

    private static ConstraintLayout createRootLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ConstraintLayout constraintLayout = new ConstraintLayout(viewGroup.getContext());
        ViewExtensions.ensureViewId(constraintLayout);
        return constraintLayout;
    }
}
