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

/**
 * Callbacks for PHPickerMomentsViewController, chosen by kind. Kinds 0, 6, 7 and 9 are layout
 * blocks, 1 handles an album pick, 2, 3 and 8 are alert buttons, 4 and 5 are permission prompts,
 * and the default is a view click.
 */
public final class MomentsActionHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int kind;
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
            // The toolbar is 44 tall and spans the superview's width. Its top is pinned to an
            // anchor of the toolbarLazy view.
            case 0:
                ConstraintMaker toolbarMaker = (ConstraintMaker) obj;
                kotlinx.coroutines.CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarMaker, "make");
                toolbarMaker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x((AlbumAccessView) pHPickerMomentsViewController.toolbarLazy.getValue()).g);
                toolbarMaker.left.equalToSuperview();
                toolbarMaker.right.equalToSuperview();
                toolbarMaker.height.equalToConstant(44);
                return unit;
            // A null album is ignored; otherwise a coroutine starts with the album and code 1.
            case 1:
                VaultAlbum vaultAlbum = (VaultAlbum) obj;
                kotlinx.coroutines.CoroutineScope sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                if (vaultAlbum != null) {
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new BranchedSuspendAction(pHPickerMomentsViewController, vaultAlbum, null, 1));
                }
                return unit;
            // Dismisses with a null result and code 7, where kinds 3 and 8 dismiss with TRUE and
            // code 4.
            case 2:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                kotlinx.coroutines.CoroutineScope dispatcher2 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buttonConfig, "it");
                TransitionFragment.dismissWithResult(pHPickerMomentsViewController, null, 7);
                PHPickerMomentsViewController.registerInterstitialAds();
                return unit;
            case 3:
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                kotlinx.coroutines.CoroutineScope dispatcher3 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buttonConfig2, "it");
                TransitionFragment.dismissWithResult(pHPickerMomentsViewController, Boolean.TRUE, 4);
                PHPickerMomentsViewController.registerInterstitialAds();
                return unit;
            // isSelectable is cleared before the request. The list includes
            // READ_MEDIA_VISUAL_USER_SELECTED, the permission for partial photo access.
            case 4:
                StyleBinding styleBinding = (StyleBinding) obj;
                kotlinx.coroutines.CoroutineScope dispatcher4 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(styleBinding, "it");
                pHPickerMomentsViewController.isSelectable = false;
                pHPickerMomentsViewController.pickerLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}, null);
                return unit;
            // Opens this app's system settings page, so the package in the URI must match the
            // app's. reloadOnResume is set for the return from settings.
            case 5:
                StyleBinding styleBinding2 = (StyleBinding) obj;
                kotlinx.coroutines.CoroutineScope dispatcher5 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(styleBinding2, "it");
                pHPickerMomentsViewController.isSelectable = false;
                pHPickerMomentsViewController.reloadOnResume = true;
                pHPickerMomentsViewController.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:cn.evnemex.pv")));
                return unit;
            // Height is the main view's bottom minus the top bar's bottom, in px, converted by
            // pxToDp. For example, 2400 - 300 gives 2100 px passed in.
            case 6:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                kotlinx.coroutines.CoroutineScope dispatcher6 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker.right.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker.top.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker.height.equalToConstant(MathUtils.pxToDp(pHPickerMomentsViewController.contentView().getBottom() - pHPickerMomentsViewController.getTopBarView().getBottom()));
                return unit;
            // Same edges as case 6 but zero height. This is the mask's starting layout in
            // PickerInitializer.
            case 7:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                kotlinx.coroutines.CoroutineScope dispatcher7 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                constraintMaker2.left.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker2.right.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker2.top.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker2.height.equalToConstant(0);
                return unit;
            case 8:
                ButtonConfig buttonConfig3 = (ButtonConfig) obj;
                kotlinx.coroutines.CoroutineScope dispatcher8 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buttonConfig3, "it");
                TransitionFragment.dismissWithResult(pHPickerMomentsViewController, Boolean.TRUE, 4);
                PHPickerMomentsViewController.registerInterstitialAds();
                return unit;
            // Fills the superview below the safe-area top.
            case 9:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                kotlinx.coroutines.CoroutineScope dispatcher9 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker3, "maker");
                constraintMaker3.top.equalTo(pHPickerMomentsViewController.contentView().getSafeAreaLayoutGuide());
                constraintMaker3.bottom.equalToSuperview();
                constraintMaker3.left.equalToSuperview();
                constraintMaker3.right.equalToSuperview();
                return unit;
            // A click on the view is forwarded to handleViewClick.
            default:
                View view = (View) obj;
                kotlinx.coroutines.CoroutineScope dispatcher10 = PHPickerMomentsViewController.sharedDispatcher;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                pHPickerMomentsViewController.handleViewClick();
                return unit;
        }
    }
}
