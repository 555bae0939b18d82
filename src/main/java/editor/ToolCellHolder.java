/*
 * Builds one 70 by 60 dp cell for the editor tool strip: the root layout hosts an inner container,
 * and the container holds an icon above a one-line title. Each child's constraints come from a
 * ToolCellStyler given a kind code (0 container, 1 label, 2 icon). The icon tint and the text
 * share the theme's accent color.
 */
package editor;

import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import collection.CellHolder;

import kotlin.jvm.internal.Intrinsics;

import app.theme.ThemeDefaults;

import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class ToolCellHolder extends CellHolder {
    public static final int defaultState = 0;
    public final float baseScale;
    public final ConstraintLayout container;
    public final UIImageView iconView;
    public final UILabel label;
    /** The cell's root view, which takes the tap. */
    public final View rootView = itemView;

    /**
     * Children are attached to their parents before makeConstraints runs, because the styler
     * aligns them to the container and to their superview.
     */
    public ToolCellHolder(ViewGroup parent) {
        super(createLayout(parent));
        ConstraintLayout container = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(container);
        this.container = container;
        this.iconView = new UIImageView(parent.getContext());
        this.label = new UILabel(parent.getContext());
        // A zero baseScale makes every edge offset in the container's styler zero, so the
        // container exactly fills the 70 by 60 root.
        this.baseScale = 0.0f;
        ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView;
        FloatOffset size = new FloatOffset(70, 60);
        ViewExtensions.setSizeDp(constraintLayout, size.x, size.y);
        ViewExtensions.addViewDetached(constraintLayout, this.container);
        ViewExtensions.addViewDetached(this.container, this.iconView);
        ViewExtensions.addViewDetached(this.container, this.label);
        com.bumptech.glide.d_2.x(this.container).makeConstraints(new ToolCellStyler(this, 0));
        com.bumptech.glide.d_2.x(this.label).makeConstraints(new ToolCellStyler(this, 1));
        // The title is centered in its 20 dp strip.
        this.label.setGravity(Gravity.CENTER);
        this.label.setFont(new WeightedLabel(Float.valueOf(11), FontWeight.REGULAR));
        this.label.setTextColor(ThemeDefaults.defaultAccentColor);
        com.bumptech.glide.d_2.x(this.iconView).makeConstraints(new ToolCellStyler(this, 2));
        this.iconView.setContentMode(Level2.XXLARGE);
        this.iconView.setTintColor(ThemeDefaults.defaultAccentColor);
    }

    /**
     * Runs as the super-constructor argument, before any field is set; the layout it returns
     * becomes itemView, which rootView then refers to.
     */
    private static ConstraintLayout createLayout(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ConstraintLayout container = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(container);
        return container;
    }
}
