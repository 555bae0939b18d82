/*
 * Builds one colour-picker cell in code: a root ConstraintLayout holding a colour swatch container
 * and, added after it, a check-mark image, each given a PlanStyleAction.
 */
package photoeditor.colorpicker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import app.editor2.ViewUtils;

import app.ui3.ViewExtensions;

import app.jobs.PlanStyleAction;

import collection.CellHolder;

public final class ColorPickerCellHolder extends CellHolder {
    public static final int VIEW_TYPE = 0;
    /** The same value under the name the cell styles (PlanStyleAction) read. */
    public static final int typeTag = VIEW_TYPE;
    public final ConstraintLayout container;
    public final UIImageView okayImage;

    public ColorPickerCellHolder(ViewGroup recyclerView) {
        // The root is made in a static helper because the superclass constructor must receive it
        // before any instance field exists.
        super(ColorPickerCellHolder.createLayout(recyclerView));
        ConstraintLayout viewGroup = (ConstraintLayout) this.itemView;
        Context context = recyclerView.getContext();
        // This is the check mark that ColorPickerView shows on the selected cell and tints white
        // or black.
        this.okayImage = new UIImageView(context, ViewUtils.createImage(R.drawable.photoeditorokay, context, "getContext(...)"));
        ConstraintLayout constraintLayout = new ConstraintLayout(recyclerView.getContext());
        ViewExtensions.ensureViewId(constraintLayout);
        this.container = constraintLayout;
        // The container is added before the image, so the image is drawn over the swatch.
        ViewExtensions.addViewDetached(viewGroup, this.container);
        ViewExtensions.addViewDetached(viewGroup, this.okayImage);
        com.bumptech.glide.d_2.x(this.container).z(new PlanStyleAction(27));
        com.bumptech.glide.d_2.x(this.okayImage).z(new PlanStyleAction(28));
    }

    // Root layout of the cell, given an id before it is handed to the holder.
    private static ConstraintLayout createLayout(ViewGroup view) {
        ConstraintLayout relativeLayout = new ConstraintLayout(view.getContext());
        ViewExtensions.ensureViewId(relativeLayout);
        return relativeLayout;
    }
}
