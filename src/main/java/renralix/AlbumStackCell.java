/*
 * Collection cell that shows an icon beside a one-line label, used for each album row of
 * AlbumStackView. The constructor creates both views, attaches them to the inherited contentView
 * and constrains them. bind then sets the text, icon, tints and font each time AlbumStackView
 * binds the cell.
 */
package renralix;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.ActionLambda2;
import app.ui3.CroppedBitmap;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import collection.CellHolder;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumStackCell extends CellHolder {

    /**
     * Read by ViewStyleAction style 0, the block that positions this cell's image.
     */
    public static final int CELL_TYPE = 0;
    /** The cell type and the icon under the names the label's layout block (ActionLambda2) reads. */
    public static final int VIEW_TYPE = CELL_TYPE;
    /**
     * Refers to the same UIImageView as imageView, not to a second view.
     */
    public final UIImageView leadingView;

    public final UIImageView imageView;

    public final UILabel titleLabel;

    public AlbumStackCell(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.imageView = new UIImageView(context);
        this.leadingView = this.imageView;
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.titleLabel = new UILabel(context2);
        // Both views are attached before the constraint blocks below run, because those blocks pin
        // the views against their superview.
        ViewExtensions.addViewDetached(contentView, this.titleLabel);
        ViewExtensions.addViewDetached(contentView, this.imageView);
        // Style 0 places the icon 20dp from the left edge, as a 24dp square, centred vertically.
        d_2.x(this.imageView).makeConstraints(new ViewStyleAction(0));
        d_2.x(this.titleLabel).remakeConstraints((kotlin.jvm.functions.Function1) new ActionLambda2(4, this));
    }

    /**
     * Every visual property is set on each call, so a recycled cell keeps nothing from the album
     * it showed before. imageResId is a drawable resource wrapped in a CroppedBitmap. font is
     * passed to the label without a null check, unlike the other object arguments.
     */
    public final void bind(String labelText, int imageResId, UiColor uiColor, UiColor textColor, WeightedLabel font) {
        Intrinsics.checkNotNullParameter(labelText, "labelText");
        Intrinsics.checkNotNullParameter(uiColor, "imageTintColor");
        Intrinsics.checkNotNullParameter(textColor, "textColor");
        UILabel uILabel = this.titleLabel;
        uILabel.setText(labelText);
        UIImageView uIImageView = this.imageView;
        uIImageView.setImage(new CroppedBitmap(imageResId));
        uIImageView.setTintColor(uiColor);
        uILabel.setTextColor(textColor);
        uILabel.setFont(font);
    }
}
