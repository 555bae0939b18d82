/*
 * Builds one of two largeSize-wide, horizontally centred layouts, chosen by kind, anchored to the
 * safe-area guide of the given ViewHolderRecord rather than to the owner's own views. Kind 0 pins
 * the top to the guide's top with no offset; any other kind pins the bottom above the guide's
 * bottom.
 */
package app.garvito;

import app.ui2.ViewHolderRecord;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SafeAreaConstrainer implements Function1<Object, Unit> {

    public SafeAreaConstrainer(NearDropReceiveFragment owner, ViewHolderRecord viewHolderRecord, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.viewHolderRecord = viewHolderRecord;
    }

    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ViewHolderRecord viewHolderRecord = this.viewHolderRecord;
        NearDropReceiveFragment nearDropReceiveFragment = this.owner;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int initialState = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker.centerX.centerInParent();
                constraintMaker.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(viewHolderRecord.getSafeAreaLayoutGuide()).top);
                return unit;
            default:
                int initialState2 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker.centerX.centerInParent();
                // offset(-20.0f) moves the bottom upward by a raw 20 with no dp conversion, so its
                // physical size varies with screen density.
                constraintMaker.bottom.connectSides((ViewConstraint) MiscUtils.anchorsOf(viewHolderRecord.getSafeAreaLayoutGuide()).bottom).offset(-20.0f);
                return unit;
        }
    }

    // Selects which set of constraints is applied.
    public final int kind;
    public final NearDropReceiveFragment owner;
    /**
     * Record whose safe-area guide supplies the anchor; the owner contributes only largeSize.
     */
    public final ViewHolderRecord viewHolderRecord;


}
