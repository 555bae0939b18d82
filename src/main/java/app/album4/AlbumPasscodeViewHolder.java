/*
 * The constructor builds the whole row. Both views are added to contentView with addViewDetached
 * and then constrained: the switch directly, the title through AlbumOptionsActions 2. Switch
 * changes go to AlbumOptionsActions 1, which holds this holder. delegate stays null until a bind
 * sets it.
 */
package app.album4;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui2.ItemViewHolder;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;

import cn.evnemex.pv.utilities.UILabel;

import java.lang.ref.WeakReference;

/**
 * The album options' passcode row ("PVAlbumPasswordCell"): the title, and the switch at the trailing edge that
 * turns the album passcode on (through the host's e-mail, Pro and PIN checks) or off (AlbumOptionsActions 1).
 * The title ends {@link #spacing} before the switch, its {@link #anchorView} (AlbumOptionsActions 2).
 */
public final class AlbumPasscodeViewHolder extends ItemViewHolder {
    public final UILabel titleLabel;
    public final TintedSwitch passcodeSwitch;
    /**
     * The same object as passcodeSwitch under a second name, which the title's constraint block
     * reads.
     */
    public final TintedSwitch anchorView;
    /**
     * 8 dp converted to pixels once, when the holder is built.
     */
    public final int spacing = MathUtils.dpToPx(8);
    /** The options screen, set on each bind. */
    public WeakReference<AlbumOptionsHost> delegate;

    public AlbumPasscodeViewHolder(ViewGroup parent) {
        super(parent);
        Context context = parent.getContext();
        this.titleLabel = new UILabel(context);
        this.passcodeSwitch = new TintedSwitch(context);
        this.anchorView = this.passcodeSwitch;
        // Both views are in contentView before any constraint block runs.
        ViewExtensions.addViewDetached(this.contentView, this.passcodeSwitch);
        ViewExtensions.addViewDetached(this.contentView, this.titleLabel);
        com.bumptech.glide.d_2.x(this.passcodeSwitch).makeConstraints(maker -> {
            ConstraintMaker m = (ConstraintMaker) maker;
            m.centerY.equalToSuperview();
            // The switch ends cornerRadius inside the trailing edge: a 12 px radius leaves 12 px.
            m.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(this.contentView).trailing).offsetBy(-this.cornerRadius);
            return kotlin.Unit.INSTANCE;
        });
        this.titleLabel.setText(Localizer.localize("Album Passcode"));
        // The 17 dp size is converted to pixels before the font is built.
        this.titleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPxFloat(17.0f)), FontWeight.REGULAR));
        this.titleLabel.setTextColor(UiColor.primaryText);
        com.bumptech.glide.d_2.x(this.titleLabel).makeConstraints(new AlbumOptionsActions(this, 2));
        // Registered once per holder, so later binds reuse this listener.
        this.passcodeSwitch.setOnSwitchValueChangedListener(new AlbumOptionsActions(this, 1));
    }
}
