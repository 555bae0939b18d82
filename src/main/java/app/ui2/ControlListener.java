/*
 * One Function1 class plays three roles for AssetHeaderHolder, chosen by kind. Kind 0 constrains
 * the title label, kind 1 reacts to the switch changing value, and any other kind constrains the
 * switch. The holder creates one instance per role in its constructor and passes itself as owner,
 * so every branch reads the holder's views, cornerRadius and listener.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.TintedSwitch;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ControlListener implements Function1 {
    public final int kind;
    public final AssetHeaderHolder owner;

    public ControlListener(AssetHeaderHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                // The label spans its parent's height and is centred vertically. Its left edge is
                // tied to the content view and offset by cornerRadius. Its right edge is tied to
                // the switch, so the label takes the width the switch leaves over.
                ConstraintMaker maker = (ConstraintMaker)arg;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.height.connectToParent();
                maker.centerY.equalToSuperview();
                maker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.owner.contentView).constraints).connectTo(this.owner.cornerRadius);
                maker.right.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.owner.toggle).constraints);
                return Unit.INSTANCE;
            }
            case 1: {
                TintedSwitch it = (TintedSwitch)arg;
                Intrinsics.checkNotNullParameter(it, "it");
                // The listener is read at each change, so one assigned after construction still
                // receives calls. The state comes from owner.toggle, not from the argument.
                Function1 listener = this.owner.onSwitchChanged;
                if (listener != null) {
                    listener.invoke(Boolean.valueOf(this.owner.toggle.isChecked()));
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here, so kind 2 is not checked exactly.
            default: {
                ConstraintMaker maker = (ConstraintMaker)arg;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.centerY.equalToSuperview();
                // The right edge uses the negated cornerRadius, which gives the switch the same
                // inset from the content view's end as the label has from its start.
                maker.right.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.owner.contentView).endConstraints).connectTo(-this.owner.cornerRadius);
                maker.width.equalTo(-2);
                return Unit.INSTANCE;
            }
        }
    }
}
