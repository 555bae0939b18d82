/*
 * Builds the cell for one adjust tool: a container filling the root layout, holding a 36-square
 * icon at the top, a 14-tall title at the bottom and a 30-square selection box centred on the
 * icon. Each view gets its constraints from a ToolLayoutStyler variant. The list's bindCell later
 * sets the icon and title and shows the box only for a selected tool.
 */
package app.photoeditor.adjust;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import collection.CellHolder;

import kotlin.jvm.internal.Intrinsics;

import app.theme.ThemeDefaults;

import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class AdjustToolHolder extends CellHolder {
    /**
     * The icon's 36 plus the title's 14 add up to this value.
     */
    public static final float CELL_SIZE = 50.0f;
    public final ConstraintLayout container;
    public final ConstraintLayout selector;
    public final UIImageView imageView;
    public final UILabel label;
    /**
     * Zero, so the container meets every edge of the root layout.
     */
    public final float offset;

    // Builds the root layout that is handed to the holder's super constructor.
    private static ConstraintLayout createRootLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ConstraintLayout rootLayout = new ConstraintLayout(viewGroup.getContext());
        ViewExtensions.ensureViewId(rootLayout);
        return rootLayout;
    }

    public AdjustToolHolder(ViewGroup viewGroup) {
        // The root is built in a static helper because the super constructor must run before any
        // field can be set.
        super(createRootLayout(viewGroup));
        Context context = viewGroup.getContext();
        ConstraintLayout containerLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(containerLayout);
        this.container = containerLayout;
        Context context2 = viewGroup.getContext();
        ConstraintLayout selectorLayout = new ConstraintLayout(context2);
        ViewExtensions.ensureViewId(selectorLayout);
        this.selector = selectorLayout;
        Context context3 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.imageView = new UIImageView(context3);
        Context context4 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.label = new UILabel(context4);
        this.offset = Integer.valueOf(0).floatValue();
        // All children are attached before any constraint block runs, since the blocks refer to
        // the container and the icon.
        ViewExtensions.addViewDetached((ConstraintLayout) this.itemView, containerLayout);
        ViewExtensions.addViewDetached(containerLayout, selectorLayout);
        ViewExtensions.addViewDetached(containerLayout, this.imageView);
        ViewExtensions.addViewDetached(containerLayout, this.label);
        com.bumptech.glide.d_2.x(containerLayout).makeConstraints(new ToolLayoutStyler(this, 0));
        com.bumptech.glide.d_2.x(selectorLayout).makeConstraints(new ToolLayoutStyler(this, 1));
        UiColor uiColor = ThemeDefaults.lightBlueColor;
        // The selection box is a light blue fill at 60 percent alpha, with a 1-wide border in the
        // same colour and corners rounded by 4.
        ViewExtensions.setBackgroundTint(selectorLayout, uiColor.withAlpha(0.6d));
        ViewExtensions.wrapInHolder(selectorLayout).setBorderColor(uiColor);
        ViewExtensions.wrapInHolder(selectorLayout).setBorderWidth(1.0f);
        ViewExtensions.wrapInHolder(selectorLayout).setCornerRadius(4.0f);
        com.bumptech.glide.d_2.x(this.label).makeConstraints(new ToolLayoutStyler(this, 2));
        // The title is centred in its 14-tall strip.
        this.label.setGravity(Gravity.CENTER);
        this.label.setFont(ThemeDefaults.defaultSmallFont);
        UiColor uiColor2 = ThemeDefaults.defaultAccentColor;
        // The title and the icon share the accent colour as their tint.
        this.label.setTextColor(uiColor2);
        com.bumptech.glide.d_2.x(this.imageView).makeConstraints(new ToolLayoutStyler(this, 3));
        this.imageView.setTintColor(uiColor2);
        this.imageView.setContentMode(Level2.XLARGE);
    }
}
