/*
 * Builds a list cell that holds one separator view. The separator is created in code inside the
 * cell's content view, placed by a StyleLambda layout rule and tinted from app colors.
 */
package app.cells;

import android.view.View;
import android.view.ViewGroup;

import cn.evnemex.pv.R;

import app.ui3.UiColor;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import collection.CellHolder;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.d_2;

public final class SeparatorViewHolder extends CellHolder {
    public static final int VIEW_TYPE;
    public final View separatorView;
    /** The cell's content view, which the separator goes in. */
    public final ViewGroup container = contentView;

    static {
        VIEW_TYPE = 0;
    }

    public SeparatorViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = new View(viewGroup.getContext());
        ViewExtensions.ensureViewId(view);
        this.separatorView = view;
        // Field initializers run right after super(viewGroup), so container already holds the
        // content view when the separator is added here.
        ViewExtensions.addViewDetached(container, view);
        // Selector 0 insets the separator's sides by 20 and centers it on both axes.
        d_2.x(view).apply(new StyleLambda(0));
        ViewExtensions.setBackgroundTint(container,
                new UiColor(Long.valueOf(4294967295L), Long.valueOf(4278190080L)));

        ViewExtensions.setBackgroundTint(view, Localizer.color(R.color.ListSeparator));

    }
}
