/*
 * Implements the callbacks of a StorageInfoPage, and the int kind picks the branch that invoke
 * runs. Kind 0 is the answer handler given to each OptionView: it marks the options, fills the
 * note text and reveals the note and the continue button. Kinds 1 to 7 receive a ConstraintMaker
 * and pin one of the page's views, in the order StorageInfoPage.onDismissed passes them: backup
 * button, question label, options list, content container, note body, progress row and, as the
 * default branch, the continue button. The answer handler shares isAnswered and optionViews with
 * the page.
 */
package app.belbevel;

import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.widget.LinearLayout;

import app.ui.ConstraintMaker;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import app.util.MathUtils;

import app.text.Text;

import app.firebase.ListUtils;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PageActionLambda implements OptionCallback {
    /**
     * Fixed at construction; any value other than 0 to 6 falls to the continue button's layout
     * block.
     */
    public final int kind;
    public final StorageInfoPage owner;

    public PageActionLambda(StorageInfoPage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                StorageOption storageOption = (StorageOption) obj;
                Intrinsics.checkNotNullParameter(storageOption, "tapped");
                StorageInfoPage storageInfoPage = this.owner;
                ArrayList arrayList = storageInfoPage.optionViews;
                // Only the first tap counts. The flag is set before any state change, so later
                // taps on any option return at once without touching the views.
                if (!storageInfoPage.isAnswered) {
                    storageInfoPage.isAnswered = true;
                    switch (storageOption) {
                        // q1Local, q2Lost and q3PVMethod are the right answers, one per question.
                        // Tapping one marks it correct, dims the rest and, after 500 ms, runs
                        // ViewFactory2 kind 2 on the page; this path does not reveal the note or
                        // the continue button.
                        case q1Local:
                        case q2Lost:
                        case q3PVMethod:
                            Iterator it = arrayList.iterator();
                            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                            while (it.hasNext()) {
                                Object next = it.next();
                                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                                OptionView optionView = (OptionView) next;
                                optionView.setState(optionView.option == storageOption ? OptionState.correct : OptionState.dim);
                            }
                            app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 500L, new ViewFactory2(storageInfoPage, 2));
                            break;
                        default:
                            Iterator it2 = arrayList.iterator();
                            Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                            while (it2.hasNext()) {
                                Object next2 = it2.next();
                                Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                                OptionView optionView2 = (OptionView) next2;
                                StorageOption storageOption2 = optionView2.option;
                                // On a wrong tap the tapped option is marked wrong and the right
                                // answer among the listed options is shown as correct, so the user
                                // sees both; every other option is dimmed.
                                if (storageOption2 == storageOption) {
                                    optionView2.setState(OptionState.wrong);
                                } else {
                                    switch (storageOption2) {
                                        case q1Local:
                                        case q2Lost:
                                        case q3PVMethod:
                                            optionView2.setState(OptionState.correct);
                                            break;
                                        default:
                                            optionView2.setState(OptionState.dim);
                                            break;
                                    }
                                }
                            }
                            // When the flag, or the region fallback below, is false, the short
                            // local-only texts are used for the q1Servers and q1ICloud mistakes;
                            // otherwise the longer texts that mention Auto Cloud Backup are used.
                            Boolean bool = ListUtils.cachedFlag;
                            boolean booleanValue;
                            if (bool != null) {
                                booleanValue = bool.booleanValue();
                            } else {
                                // Cloud availability is not known yet: log once and decide by the device region.
                                if (!ListUtils.flagInitialized) {
                                    ListUtils.flagInitialized = true;
                                    AppLogger.log("warmUpCanShowCloud not ready, fallback regionCode = ",
                                            Locale.getDefault().getCountry(), "SubscriptionPrivilege");
                                }
                                // Fallback: any country code other than CN counts as true. The
                                // result is not written back to cachedFlag, so each wrong tap
                                // checks the region again while cachedFlag stays null.
                                booleanValue = !Intrinsics.areEqual(Locale.getDefault().getCountry(), "CN");
                            }
                            String str = null;
                            // Example: a wrong tap on q1Servers with the flag false sets the short
                            // text here; str is then non-null, so the next switch is skipped.
                            if (!booleanValue) {
                                switch (storageOption) {
                                    case q1Servers:
                                        str = "PV doesn't store your photos on any server. They stay only on this device.";
                                        break;
                                    case q1ICloud:
                                        str = "PV photos are not synced to iCloud Photos. They stay on this device only.";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            if (str == null) {
                                // Reached when no short text was chosen. The three right answers
                                // leave str null, which the label shows as an empty string; any
                                // option not listed throws NoWhenBranchMatchedException.
                                switch (storageOption) {
                                    case q1Servers:
                                        str = "By default, PV photos stay only on this device \u2014 never sent to any server. Auto Cloud Backup to PV's server is a privilege of Super Members \u2014 enable it in Settings.";
                                        break;
                                    case q1ICloud:
                                        str = "PV photos are not synced to iCloud Photos automatically. They stay on this device. Super Members can enable Auto Cloud Backup to PV's server in Settings.";
                                        break;
                                    case q1Local:
                                    case q2Lost:
                                    case q3PVMethod:
                                        break;
                                    case q2PhotosLib:
                                        str = "iOS deletes everything inside the app when you uninstall. Photos do not move to your Photos library automatically.";
                                        break;
                                    case q2Reappear:
                                        str = "Reinstalling PV gives you a clean app \u2014 none of your previous photos come back unless you backed them up first.";
                                        break;
                                    case q3SignIn:
                                        str = "Your PV account doesn't carry your photos \u2014 photos live on the %@ itself, not your account.";
                                        break;
                                    case q3ICloudBackup:
                                        str = "iCloud Backup is opaque \u2014 you can't see how many photos were saved, and restoring can take hours and may miss photos. Use a PV backup method to know exactly what's saved.";
                                        break;
                                    default:
                                        throw new NoWhenBranchMatchedException();
                                }
                            }
                            ((UILabel) storageInfoPage.noteBody.getValue()).setText(str != null ? Text.localize(str) : "");
                            // After the content container and continue button are made visible, a
                            // 200 ms ChangeBounds transition is started on the asset view.
                            ViewExtensions.setInvisible(storageInfoPage.getContentContainer(), false);
                            ViewExtensions.setInvisible((GradientButton) storageInfoPage.continueButton.getValue(), false);
                            Transition transition = new ChangeBounds();
                            transition.setDuration(200L);
                            TransitionManager.beginDelayedTransition(storageInfoPage.getAssetView(), transition);
                            break;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Backup button: 44 dp width and height values, tied to the bottom and leading
                // sides of the safe area with a bottom offset of minus 4 dp and a leading offset
                // of 16 dp.
                constraintMaker.bottom.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(-MathUtils.dp(4));
                constraintMaker.leading.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(16));
                constraintMaker.width.setMargin(MathUtils.dp(44));
                constraintMaker.height.setMargin(MathUtils.dp(44));
                return Unit.INSTANCE;
            case 2:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                // Question label: 40 dp below the top of the safe area with 32 dp on both sides.
                // Kinds 3, 4 and the default use the same side offsets, so these views share one
                // column.
                constraintMaker2.top.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(40));
                constraintMaker2.leading.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                constraintMaker2.trailing.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                return Unit.INSTANCE;
            case 3:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                // Options list: 20 dp below the bottom edge of the question label.
                constraintMaker3.top.connectEdgeTo(com.bumptech.glide.d_2.x((UILabel) this.owner.questionLabel.getValue()).bottom).setOffset(MathUtils.dp(20));
                constraintMaker3.leading.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                constraintMaker3.trailing.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                return Unit.INSTANCE;
            case 4:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                // Content container: 16 dp below the bottom edge of the options list.
                constraintMaker4.top.connectEdgeTo(com.bumptech.glide.d_2.x((LinearLayout) this.owner.optionsList.getValue()).bottom).setOffset(MathUtils.dp(16));
                constraintMaker4.leading.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                constraintMaker4.trailing.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                return Unit.INSTANCE;
            case 5:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                // Note body inside the content container: 14 dp side offsets and a 12 dp bottom
                // offset from the container, and 4 below the note title. The 4 and the height
                // value -2 are raw numbers that are not passed through MathUtils.dp.
                constraintMaker5.leading.connectSideToParent().setOffset(MathUtils.dp(14));
                constraintMaker5.trailing.connectSideToParent().setOffset(MathUtils.dp(14));
                constraintMaker5.top.connectEdgeTo(com.bumptech.glide.d_2.x((UILabel) this.owner.noteTitle.getValue()).bottom).setOffset(4);
                constraintMaker5.bottom.connectSideToParent().setOffset(MathUtils.dp(12));
                constraintMaker5.height.setMargin(-2);
                return Unit.INSTANCE;
            case 6:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker6, "make");
                // Progress row: centred vertically on the backup button, filling its parent, with
                // a raw height value of 6.
                constraintMaker6.centerY.attachTo((UIButton) this.owner.backupButton.getValue());
                constraintMaker6.fill.fillParent();
                constraintMaker6.height.setMargin(6);
                return Unit.INSTANCE;
            default:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker7, "make");
                // Continue button: its bottom is tied to the progress row's top with an offset of
                // minus 20 dp, it has 32 dp side offsets, and its height value is
                // LayoutDimens.spaceXL, which is 52 through dpFloat.
                constraintMaker7.bottom.connectEdgeTo(com.bumptech.glide.d_2.x((LinearLayout) this.owner.progressRow.getValue()).top).setOffset(-MathUtils.dp(20));
                constraintMaker7.leading.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                constraintMaker7.trailing.connectSideTo(this.owner.getAssetView().getSafeAreaLayoutGuide()).setOffset(MathUtils.dp(32));
                constraintMaker7.height.setMargin(LayoutDimens.spaceXL);
                return Unit.INSTANCE;
        }
    }
}
