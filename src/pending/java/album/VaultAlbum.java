/*
 * Settings row that places an "Album Passcode" label and a tinted switch in the holder's content
 * view. The label uses a scaled 17-size regular font in the label color, and the switch takes the
 * accent color when on. Switch value changes go to a PasscodeCellAction that holds this holder.
 */
package album;

import android.content.Context;
import android.view.ViewGroup;

import app.ui2.ItemViewHolder;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;
import app.util.MathUtils;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import java.lang.ref.WeakReference;

public final class VaultAlbum extends ItemViewHolder {
    public static final int TYPE = 0;

    /**
     * Not assigned in this constructor, so it starts null.
     */
    public WeakReference delegate;

    public final TintedSwitch passcodeSwitch;

    public VaultAlbum(ViewGroup parent) {
        super(parent);
        Context context = parent.getContext();
        UILabel label1 = new UILabel(context);
        Context context2 = parent.getContext();
        TintedSwitch tintedSwitch = new TintedSwitch(context2);
        this.passcodeSwitch = tintedSwitch;
        ViewExtensions.addViewDetached(this.contentView, label1);
        ViewExtensions.addViewDetached(this.contentView, tintedSwitch);
        label1.setText(Localizer.localize("Album Passcode"));
        // The 17 size is passed through MathUtils.scaledSize rather than used directly.
        label1.setFont(new WeightedLabel(MathUtils.scaledSize(17.0F), FontWeight.REGULAR));
        label1.setTextColor(UiColor.label);
        com.bumptech.glide.d_2.x(label1).z(new PasscodeCellAction(this, 0));
        tintedSwitch.setOnTintColor(Localizer.getColor(R.color.colorAccent));
        // The same action class, built with a different argument, serves here as the value-change
        // listener; each instance holds this holder.
        tintedSwitch.setOnSwitchValueChangedListener(new PasscodeCellAction(this, 1));
        com.bumptech.glide.d_2.x(tintedSwitch).z(new PasscodeCellAction(this, 2));
    }
}
