/*
 * A two-stage callback for deleting assets from the picker's alert. Variant 0 runs with the
 * pressed ButtonConfig: it requests delete permission for a copy of the pending assets and passes
 * a variant 1 instance as the result callback. Variant 1 receives an Integer result: -1 turns the
 * alert into a progress view and launches a deletion task for the assets, and any other value
 * dismisses the alert. The two constructors differ only in parameter order and in the variant they
 * set.
 */
package app.evnemex.picker;

import app.ui.Divider;
import app.ui.TaskContinuation;

import kotlinx.coroutines.CoroutineScope;

import app.vault.VaultBloc;

import alert2.AlertViewController;
import alert2.ButtonConfig;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.album5.ImageDecoder;

import app.ui3.BlockingDispatcher;
import app.ui3.ConstraintBlock;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class AssetDeleteAction implements Function1 {

    public final int variant;
    public final ButtonConfig $action;
    /**
     * A shared reference cell. Its element is read only when variant 1 runs, so it can be filled
     * in after this object is built.
     */
    public final ObjectRef $confirmAction;
    /**
     * Assets to delete, in order. Both the subtitle's total and the array passed to the task come
     * from this list.
     */
    public final ArrayList $confirmList;
    public final PHPickerMomentsViewController this$0;
    public final AlertViewController $view;

    /**
     * Builds the result-handling stage, variant 1.
     */
    public AssetDeleteAction(AlertViewController view, ButtonConfig action, ObjectRef confirmAction, ArrayList confirmList, PHPickerMomentsViewController this$0) {
        this.variant = 1;
        this.$view = view;
        this.$action = action;
        this.$confirmAction = confirmAction;
        this.$confirmList = confirmList;
        this.this$0 = this$0;
    }

    /**
     * Builds the button stage, variant 0; here the confirm list is the second argument.
     */
    public AssetDeleteAction(AlertViewController view, ArrayList confirmList, ButtonConfig action, ObjectRef confirmAction, PHPickerMomentsViewController this$0) {
        this.variant = 0;
        this.$view = view;
        this.$confirmList = confirmList;
        this.$action = action;
        this.$confirmAction = confirmAction;
        this.this$0 = this$0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                AlertViewController alertViewController = this.$view;
                ArrayList arrayList = this.$confirmList;
                // The permission request gets a copy of the list. The new instance keeps the same
                // alert, actions and list, so the result stage updates the same alert.
                alertViewController.requestDeletePermission(CollectionsKt.toList(arrayList), new AssetDeleteAction(alertViewController, this.$action, this.$confirmAction, arrayList, this.this$0));
                break;
            default:
                int intValue = (Integer) obj;
                CoroutineScope dispatcher2 = PHPickerMomentsViewController.sharedDispatcher;
                AlertViewController alertViewController2 = this.$view;
                // Any result other than -1 closes the alert, passing a PickerButtonAction of
                // variant 8.
                if (intValue != -1) {
                    alertViewController2.dismiss(true, null, new PickerButtonAction(this.this$0, 8));
                    break;
                } else {
                    // On -1 both buttons are removed by hash key, then the image, title and
                    // subtitle switch to progress text starting at "0 / n", for example "0 / 3"
                    // for three assets.
                    alertViewController2.removeActionById(this.$action.hashKey);
                    alertViewController2.removeActionById(((ButtonConfig) this.$confirmAction.element).hashKey);
                    alertViewController2.setImage(null);
                    alertViewController2.setTitle(Localizer.localize("Deleting ..."));
                    ArrayList arrayList2 = this.$confirmList;
                    alertViewController2.setSubtitle("0 / " + arrayList2.size());
                    VaultBloc vaultBloc = VaultBloc.INSTANCE;
                    ImageDecoder[] imageDecoderArr = (ImageDecoder[]) arrayList2.toArray(new ImageDecoder[0]);
                    Divider tmp0 = new Divider(alertViewController2, 5);
                    ConstraintBlock tmp1 = new ConstraintBlock(24, alertViewController2, this.this$0);
                    Intrinsics.checkNotNullParameter(imageDecoderArr, "assets");
                    // With no assets, tmp1 is called at once with null and no task is launched;
                    // otherwise both tmp0 and tmp1 go to the task on SYNC_DISPATCHER.
                    if (imageDecoderArr.length == 0) {
                        tmp1.invoke(null);
                    } else {
                        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(imageDecoderArr, tmp0, tmp1, null, 15));
                    }
                    break;
                }
        }
        return unit;
    }
}
