/*
 * Supplies two behaviours of one Function1 type to the revoke-device page, chosen by the kind
 * fixed at construction. Kind 0 takes a StyleBinding, hides the keyboard, dismisses the owner
 * page, then passes the page's pendingJwt to verifyCode on the EmailSettingFragment held in the
 * page's ownerRef. Any other kind receives a ConstraintMaker and lays out a 50-unit view centred
 * horizontally, 12 below the bottom of the page's topbarView. Both branches read state only from
 * the owner page and return Unit.
 */
package app.revokedevice;

import alert.StyleBinding;

import cn.evnemex.pv.utilities.UIView;

import app.ui.ConstraintMaker;
import app.ui.EmailSettingFragment;
import app.ui.ViewConstraint;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui3.Localizer;

public final class RevokeDeviceCallback implements Function1 {
    /**
     * Selects the branch in invoke; the page builds kind 1 for its error icon, and every value
     * other than 0 takes the layout branch.
     */
    public final int kind;
    public final RevokeDeviceFragment owner;

    public RevokeDeviceCallback(RevokeDeviceFragment revokeDeviceFragment, int kind) {
        this.kind = kind;
        this.owner = revokeDeviceFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        EmailSettingFragment emailSettingFragment = null;
        Unit unit = Unit.INSTANCE;
        RevokeDeviceFragment revokeDeviceFragment3 = this.owner;
        switch (i) {
            case 0: {
                StyleBinding styleBinding = (StyleBinding) obj;
                int i2 = RevokeDeviceCell.defaultType;
                Intrinsics.checkNotNullParameter(styleBinding, "it");
                app.ui3.Utils.hideKeyboard(revokeDeviceFragment3);
                // Dismissal comes before the owner lookup; if the reference is null or already
                // cleared, verifyCode is skipped with no error.
                revokeDeviceFragment3.dismiss(true, null, null);
                Reference weakReference = revokeDeviceFragment3.ownerRef;
                if (weakReference != null) {
                    emailSettingFragment = (EmailSettingFragment) weakReference.get();
                }
                if (emailSettingFragment != null) {
                    emailSettingFragment.verifyCode(revokeDeviceFragment3.pendingJwt);
                }
                return unit;
            }
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint viewConstraint = constraintMaker.top;
                UIView uIView = revokeDeviceFragment3.topbarView;
                // topbarView is assigned in onAssetViewCreated, so this layout branch may only run
                // after that method has created the top bar.
                if (uIView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("topbarView");
                    throw null;
                }
                viewConstraint.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIView).bottom).offset(12);
                constraintMaker.size.equalTo(50);
                constraintMaker.centerX.equalToSuperview();
                return unit;
            }
        }
    }
}
