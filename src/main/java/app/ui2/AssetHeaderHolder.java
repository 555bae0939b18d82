/*
 * Builds a list row that holds a title label and a tinted switch inside the holder's content view.
 * Each piece of behaviour comes from a ControlListener whose kind picks its role: kind 0 sets the
 * label's constraints, kind 2 sets the switch's constraints, and kind 1 forwards switch changes to
 * onSwitchChanged. Both views are added to the content view before any constraint call, so the
 * label's rule can refer to the switch.
 */
package app.ui2;

import android.view.ViewGroup;

import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;

import app.util.MathUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AssetHeaderHolder extends ItemViewHolder {
    public static final int ROW_TYPE;
    public final UILabel titleLabel;
    public final TintedSwitch toggle;
    /**
     * Set by the owner after the holder is built. It receives the switch's checked state as a
     * Boolean, and while it is null a toggle does nothing.
     */
    public Function1 onSwitchChanged;

    public AssetHeaderHolder(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.titleLabel = new UILabel(parent.getContext());
        this.toggle = new TintedSwitch(parent.getContext());
        ViewExtensions.addViewDetached(this.contentView, this.titleLabel);
        ViewExtensions.addViewDetached(this.contentView, this.toggle);
        // The size is 17 passed through MathUtils.dpToPx2, not a raw 17.
        this.titleLabel.setFont(new WeightedLabel(MathUtils.dpToPx2(17.0F), FontWeight.REGULAR));
        this.titleLabel.setTextColor(UiColor.PRIMARY_TEXT);
        com.bumptech.glide.d_2.x(this.titleLabel).constrain(new ControlListener(this, 0));
        this.toggle.setOnTintColor(Localizer.color(R.color.colorAccent));
        this.toggle.setOnSwitchValueChangedListener(new ControlListener(this, 1));
        com.bumptech.glide.d_2.x(this.toggle).constrain(new ControlListener(this, 2));
    }

    static {
        ROW_TYPE = 0;
    }
}
