/*
 * Builds one cell of the crop tool strip: a root ConstraintLayout holding an inner layout, which
 * in turn holds a tinted, bordered highlight box, an icon and a caption. The constructor creates
 * all the views, adds them, applies constraint blocks from ToolbarAction and ViewStyler, then sets
 * colours and fonts. Data is bound from outside by writing to the public imageView and label and
 * by toggling the visibility of container. The inner layout is kept only as a local, so nothing
 * outside the constructor can reach it.
 */
package app.crop.touch;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.belbevel.ViewStyler;
import app.theme.ThemeDefaults;
import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

import collection.CellHolder;

public final class CropToolCell extends CellHolder {

	/**
	 * Also the cell height CropToolsBar uses in its default cellSize, paired with a width of 60.
	 */
	public static final float ITEM_SIZE = 50.0f;
	public final ConstraintLayout container;
	/**
	 * Always 0, so the inner layout's four edges meet the root's edges exactly.
	 */
	public final float inset;
	public final UIImageView imageView;
	public final UILabel label;

	public CropToolCell(ViewGroup viewGroup) {

		super(createLayout(viewGroup));

        // itemView is the layout createLayout built, cast back to its own type so children can be
        // added to it.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.itemView;
        Context context = viewGroup.getContext();
        ConstraintLayout constraintLayout2 = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout2);
        Context context2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.imageView = new UIImageView(context2);
        Context context3 = viewGroup.getContext();
        ConstraintLayout constraintLayout3 = new ConstraintLayout(context3);
        ViewExtensions.ensureViewId(constraintLayout3);
        this.container = constraintLayout3;
        Context context4 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.label = new UILabel(context4);
        this.inset = Integer.valueOf(0).floatValue();
        ViewExtensions.addViewDetached(constraintLayout, constraintLayout2);
        // The highlight box is added before the icon and label, so with the default drawing order
        // it is drawn beneath them.
        ViewExtensions.addViewDetached(constraintLayout2, constraintLayout3);
        ViewExtensions.addViewDetached(constraintLayout2, this.imageView);
        ViewExtensions.addViewDetached(constraintLayout2, this.label);
        d_2.x(constraintLayout2).makeConstraints(new ToolbarAction(this, 0));
        
        d_2.x(this.label).makeConstraints(new ViewStyler(25));
        UILabel uILabel = this.label;
        uILabel.setGravity(Gravity.CENTER);
        uILabel.setFont(ThemeDefaults.defaultSmallFont);
        UiColor uiColor = ThemeDefaults.defaultAccentColor;
        uILabel.setTextColor(uiColor);

        d_2.x(this.imageView).makeConstraints(new ViewStyler(26));
        UIImageView uIImageView = this.imageView;
        uIImageView.setContentMode(Level2.XLARGE);
        uIImageView.setTintColor(uiColor);

        // The block for container reads imageView for its width, so imageView has to be assigned
        // before the block runs; it is created near the top of the constructor for that reason.
        d_2.x(constraintLayout3).makeConstraints(new ToolbarAction(this, 1));
        ConstraintLayout view = this.container;
        UiColor uiColor2 = ThemeDefaults.lightBlueColor;
        // container starts visible in light blue at 0.6 alpha with a border of width 1 and corners
        // of radius 4; configureCell in CropToolsBar hides it for every tool that is not selected.
        ViewExtensions.setBackgroundTint(view, uiColor2.withAlpha(0.6d));
        ViewExtensions.wrapInHolder(view).setBorderColor(uiColor2);
        ViewExtensions.wrapInHolder(view).setBorderWidth(1.0f);
        ViewExtensions.wrapInHolder(view).setCornerRadius(4.0f);
    }

	// Builds the root item view before the superclass constructor runs.
	private static ConstraintLayout createLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        return constraintLayout;
    }
}
