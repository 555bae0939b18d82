/*
 * A small view with three round dots in a row that show the first three tag colours of an asset.
 * The constructor adds the dots, sizes them at 8 and paints them with the placeholder colour.
 * setColor paints dot i with tag i's colour, or with the placeholder when there are fewer tags.
 * setSize places dot 0 through ConstraintStyler and dots 1 and 2 through ColorPreviewUpdater, each
 * after the previous dot, and rounds all three into circles.
 */
package app.model2;

import android.content.Context;
import android.view.View;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;
import app.vault2.TagAlbum;
import app.vault2.VaultAsset;

import renralix.ConstraintStyler;

import cn.evnemex.pv.utilities.UIView;

import java.util.ArrayList;
import java.util.List;

public final class ColorPreview extends UIView {
    /**
     * Fixed list of exactly three dots. setColor and setSize both index 0 to 2 directly.
     */
    public final List dots;

    public ColorPreview(Context context) {
        super(context);
        dots = kotlin.collections.CollectionsKt.listOf(new UIView[]{new UIView(context), new UIView(context), new UIView(context)});
        ViewExtensions.addSubview(this, (View) dots.get(0));
        ViewExtensions.addSubview(this, (View) dots.get(1));
        ViewExtensions.addSubview(this, (View) dots.get(2));
        setSize(8.0F);
        View first = (View) dots.get(0);
        UiColor placeholder = UiColor.placeholder;
        ViewExtensions.setBackgroundColor(first, placeholder);
        ViewExtensions.setBackgroundColor((View) dots.get(1), placeholder);
        ViewExtensions.setBackgroundColor((View) dots.get(2), placeholder);
    }

    /**
     * Returns the dot list itself, not a copy.
     */
    public final List<UIView> getUiViews() {
        return dots;
    }

    public final void setColor(VaultAsset asset) {
        ArrayList tags = asset.getTags();
        // One dot per tag, up to three; unused dots show the placeholder color
        for (int i = 0; i < 3; i++) {
            int size = tags.size();
            List dots = this.dots;
            if (i < size) {
                TagAlbum tag = (TagAlbum) tags.get(i);
                // The cast to int keeps the low 32 bits, which is where a 32-bit ARGB value sits.
                // A value above Integer.MAX_VALUE becomes a negative int with the same bits.
                ViewExtensions.setBackgroundColor((View) dots.get(i), new UiColor(Integer.valueOf((int) tag.color)));
            } else {
                ViewExtensions.setBackgroundColor((View) dots.get(i), UiColor.placeholder);
            }
        }
    }

    public final void setSize(float size) {
        List dots = this.dots;
        com.bumptech.glide.d_2.x((View) dots.get(0)).remakeConstraints(new ConstraintStyler(size, 10));
        ViewStyleHolder layer = ViewExtensions.layer((View) dots.get(0));
        // Half the side turns each square dot into a circle. Size 8 gives radius 4.
        float radius = size / 2;
        layer.setCornerRadius(radius);
        // Kind 0 places dot 1 after dot 0, and kind 1 places dot 2 after dot 1. Dot 0 therefore
        // needs its constraints first.
        com.bumptech.glide.d_2.x((View) dots.get(1)).remakeConstraints(new ColorPreviewUpdater(this, size, 0));
        ViewExtensions.layer((View) dots.get(1)).setCornerRadius(radius);
        com.bumptech.glide.d_2.x((View) dots.get(2)).remakeConstraints(new ColorPreviewUpdater(this, size, 1));
        ViewExtensions.layer((View) dots.get(2)).setCornerRadius(radius);
    }
}
