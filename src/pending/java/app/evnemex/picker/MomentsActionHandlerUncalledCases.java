// The kinds of MomentsActionHandler that nothing in the program creates (the Kotlin picker makes 0, 1, 9 and 10, the
// default; 6 and 7 only PickerInitializer, which nothing creates): another version's alert buttons, permission prompts
// and albums mask. The lines stand here as they were, unchanged; this file stays out of the build.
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

final class MomentsActionHandlerUncalledCases {
    public final int kind;
    public final PHPickerMomentsViewController owner;

    public MomentsActionHandlerUncalledCases(PHPickerMomentsViewController pHPickerMomentsViewController, int i) {
        this.kind = i;
        this.owner = pHPickerMomentsViewController;
    }

    public final kotlin.Unit invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PHPickerMomentsViewController pHPickerMomentsViewController = owner;
        switch (i) {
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
        }
        return null;
    }
}
