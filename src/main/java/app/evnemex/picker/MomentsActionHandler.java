/*
 * Builds callbacks for PHPickerMomentsViewController, one per kind, and always returns Unit. Kind
 * 0 places a 44 high bar, full width, under an anchor of the album access view. Kind 1 takes a
 * VaultAlbum and, when it is non-null, starts a BranchedSuspendAction for the controller and that
 * album in a new SelectionScope. Kind 9 makes a view fill its superview below the content view's
 * safe-area guide. Any other kind treats its argument as a View and cancels picking.
 */
package app.evnemex.picker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui.TransitionFragment;

import app.vault2.VaultAlbum;

import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;

import app.jobs.BranchedSuspendAction;

import app.util.MathUtils;

import app.gallery.AlbumAccessView;

import alert2.ButtonConfig;
import alert.StyleBinding;

public final class MomentsActionHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    /**
     * Chooses the branch in invoke. It is fixed when the handler is built.
     */
    public final int kind;
    /**
     * The controller that every branch reads or acts on.
     */
    public final PHPickerMomentsViewController owner;

    public MomentsActionHandler(PHPickerMomentsViewController pHPickerMomentsViewController, int i) {
        this.kind = i;
        this.owner = pHPickerMomentsViewController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PHPickerMomentsViewController pHPickerMomentsViewController = owner;
        switch (i) {
            case 0:
                ConstraintMaker toolbarMaker = (ConstraintMaker) obj;
                kotlinx.coroutines.CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarMaker, "make");
                // The bar's top follows an anchor taken from the album access view, so the bar
                // moves with that view.
                toolbarMaker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(pHPickerMomentsViewController.getAlbumAccessView()).g);
                toolbarMaker.left.equalToSuperview();
                toolbarMaker.right.equalToSuperview();
                toolbarMaker.height.equalToConstant(44);
                return unit;
            case 1:
                VaultAlbum vaultAlbum = (VaultAlbum) obj;
                kotlinx.coroutines.CoroutineScope sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                // A null album is ignored. The call still returns Unit, and nothing is launched.
                if (vaultAlbum != null) {
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    // The work runs as a coroutine on a new SelectionScope, not inline, so invoke
                    // returns before the album is handled.
                    SelectionScope.launchInScope(new SelectionScope(), new BranchedSuspendAction(pHPickerMomentsViewController, vaultAlbum, null, 1));
                }
                return unit;
            // Kinds 2-8 (alert buttons, permission prompts, the albums mask of PickerInitializer) are made by nothing: MomentsActionHandlerUncalledCases.java.
            // Fills the superview below the safe-area top.
            case 9:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                kotlinx.coroutines.CoroutineScope dispatcher9 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker3, "maker");
                // Only the top edge uses the safe-area guide. The other three edges match the
                // superview exactly.
                constraintMaker3.top.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker3.bottom.equalToSuperview();
                constraintMaker3.left.equalToSuperview();
                constraintMaker3.right.equalToSuperview();
                return unit;
            default:
                // The clicked view is only checked for null and is not used. Every call cancels
                // picking on the owner.
                View view = (View) obj;
                kotlinx.coroutines.CoroutineScope dispatcher10 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                pHPickerMomentsViewController.cancelPicking();
                return unit;
        }
    }
}
