/*
 * Row cell for the album toolbar menu: a title label between an optional leading icon and an
 * optional trailing icon. The toolbar either calls bindItem directly or goes through
 * configure$default, which fills defaults from a bit mask and fixes the trailing icon size at
 * 20dp. bindItem sets the text and shows or hides each icon by whether its resource is null. It
 * also picks one of two title layout blocks depending on the leading icon, and tints the title and
 * leading icon with the accent color when active.
 */
package renralix;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.ActionLambda;
import app.ui.ActionLambda2;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import collection.CellHolder;

import app.util.MathUtils;

import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class AlbumToolbarCell extends CellHolder {
    /** Constants and the icon under the names the layout blocks (ActionLambda, ActionLambda2) read. */
    public static final int VIEW_TYPE = 0;
    public static final int DEFAULT_INDEX = 0;
    /** Read by its trailing icon's layout block (ConstraintStyler 4). */
    public static final int DEFAULT_TAG = 0;
    public final UIImageView leadingView;
    public final UIImageView leadingIcon;
    public final UILabel titleLabel;
    public final UIImageView trailingIcon;

    public AlbumToolbarCell(ViewGroup parent) {
        super(parent);
        Context context = parent.getContext();
        this.leadingIcon = new UIImageView(context);
        // leadingView and leadingIcon refer to the same image view.
        this.leadingView = this.leadingIcon;
        context = parent.getContext();
        this.titleLabel = new UILabel(context);
        context = parent.getContext();
        this.trailingIcon = new UIImageView(context);
        ViewExtensions.addSubview(this.contentView, this.titleLabel);
        ViewExtensions.addSubview(this.contentView, this.leadingIcon);
        ViewExtensions.addSubview(this.contentView, this.trailingIcon);
        this.titleLabel.setFont(new WeightedLabel(MathUtils.dpToPx(13.0F), FontWeight.REGULAR));
        com.bumptech.glide.d_2.x(this.leadingIcon).z(new ActionLambda(27));
        // The trailing icon always uses the accent tint; only the title and leading icon are
        // recolored per bind.
        this.trailingIcon.setTintColor(Localizer.color(R.color.colorAccent));
    }

    // Bit 2 of the mask defaults isActive to false, bit 8 defaults trailingIconRes to null.
    public static void configure$default(AlbumToolbarCell cell, String labelText, boolean isActive, Integer leadingIconRes, Integer trailingIconRes, int mask) {
        // Example: mask 26 has bits 2 and 8 set, so both defaults apply; mask 16 sets neither, and
        // bit 16 is not read here.
        if ((mask & 2) != 0) {
            isActive = false;
        }

        if ((mask & 8) != 0) {
            trailingIconRes = null;
        }

        cell.bindItem(labelText, isActive, leadingIconRes, trailingIconRes, MathUtils.dpToPx(20.0F));
    }

    public final void bindItem(String labelText, boolean isActive, Integer leadingIconRes, Integer trailingIconRes, float iconSize) {
        this.titleLabel.setText(labelText);
        // A null resource leaves the previous image in place, so the setInvisible call below is
        // what stops a recycled cell from showing an old icon.
        if (trailingIconRes != null) {
            this.trailingIcon.setImage(new CroppedBitmap(trailingIconRes.intValue()));
            com.bumptech.glide.d_2.x(this.trailingIcon).B(new ConstraintStyler(iconSize, 4));
        }

        ViewExtensions.setInvisible(this.trailingIcon, trailingIconRes == null);
        if (leadingIconRes != null) {
            this.leadingIcon.setImage(new CroppedBitmap(leadingIconRes.intValue()));
            // The title gets a different layout block depending on whether a leading icon is
            // present, so its layout is redone on every bind.
            com.bumptech.glide.d_2.x(this.titleLabel).B((kotlin.jvm.functions.Function1) new ActionLambda2(3, this));
        } else {
            com.bumptech.glide.d_2.x(this.titleLabel).B(new ActionLambda(26));
        }

        ViewExtensions.setInvisible(this.leadingIcon, leadingIconRes == null);
        this.titleLabel.setTextColor(isActive ? Localizer.color(R.color.colorAccent) : Localizer.textColor());
        this.leadingIcon.setTintColor(isActive ? Localizer.color(R.color.colorAccent) : Localizer.textColor());
    }
}
