/*
 * Builds a list cell that shows one centred text label. The root layout comes from a static helper
 * so it can be passed to super, which must be the first call. The label is then attached to that
 * root, constrained with ConstraintBinder kind 9, and given centre gravity, a regular 12-size font
 * and the theme accent colour.
 */
package app.filter.ui;

import android.view.ViewGroup;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UILabel;

import app.ui3.FontWeight;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.sortoptions.ConstraintBinder;
import app.theme.ThemeDefaults;

import collection.CellHolder;

public final class LabelHolder extends CellHolder {
    public static final int LABEL_KIND;
    public final UILabel label;

    static {
        LABEL_KIND = 0;
        Integer.valueOf(12).floatValue();
    }

    public LabelHolder(ViewGroup parent) {
        this(parent, newRootLayout(parent));
    }

    private LabelHolder(ViewGroup parent, ConstraintLayout layout) {
        super(layout);
        UILabel uILabel = new UILabel(parent.getContext());
        this.label = uILabel;
        ViewExtensions.addViewDetached(layout, uILabel);
        com.bumptech.glide.d_2.x(uILabel).makeConstraints(new ConstraintBinder(9, layout));
        uILabel.setGravity(Gravity.CENTER);
        uILabel.setFont(new WeightedLabel(Float.valueOf(12), FontWeight.REGULAR));
        uILabel.setTextColor(ThemeDefaults.defaultAccentColor);
    }

    private static ConstraintLayout newRootLayout(ViewGroup parent) {
        ConstraintLayout layout = new ConstraintLayout(parent.getContext());
        ViewExtensions.addDefaultViewId(layout);
        return layout;
    }
}
