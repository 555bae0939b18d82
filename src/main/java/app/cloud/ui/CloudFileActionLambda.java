/*
 * Handles the cloud item list's buttons and dialog actions, all acting on one list fragment, with
 * kind choosing the behaviour. Clicks that receive a View may open dialogs whose buttons are
 * further instances of this class. The delete sheet leads to kind 3 or 4, and the Wi-Fi warning
 * leads to kind 5. Kind 3 deletes the selected items in a coroutine tied to a cancel signal. Kind
 * 8 shows a loading step before the work continues. Each call returns Unit.
 */
package app.cloud.ui;

import alert.ContentHost;
import alert.AlertController;
import alert.PopupStyle;
import alert.StyleBinding;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import android.content.SharedPreferences;
import android.view.View;

import logging.Logger2;

import app.cloud.drive.MultiActionLambda;

import vault2.CloudItem;

import app.prefs.AppPrefs;

import signal.CancelSignal;

import app.ui.ActionCallback;
import app.ui.CoroutineTask;
import app.ui.MultiActionTask;
import app.ui.TransitionFragment;

import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;

import app.vault.NearbyShareCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CloudFileActionLambda implements Function1 {
    /**
     * Kinds 0 to 8 each have their own branch; any other value clears the selection.
     */
    public final int kind;
    public final CloudItemListFragment screen;

    public CloudFileActionLambda(CloudItemListFragment screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        CloudItemListFragment cloudItemListFragment = this.screen;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                Logger2 eventSink = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("cloud_batch_delete", null);
                String message = CommonUtilKt.toSafeString("Do you want to delete files?", "Do you want to delete files?");
                // The action sheet is created with no title, only the question as its message.
                AlertController controller = new AlertController(null, message, PopupStyle.actionSheet);
                StyleBinding deleteAction = new StyleBinding(CommonUtilKt.toSafeString("Delete", "Delete"), ContentHost.destructive, new CloudFileActionLambda(cloudItemListFragment, 3));
                StyleBinding cancelAction = new StyleBinding(CommonUtilKt.toSafeString("Cancel", "Cancel"), ContentHost.cancel, new CloudFileActionLambda(cloudItemListFragment, 4));
                // buildLayout runs after each add so the sheet reflects both actions. Delete calls
                // kind 3 and Cancel calls kind 4.
                controller.actions.add(deleteAction);
                controller.buildLayout();
                controller.actions.add(cancelAction);
                controller.buildLayout();
                controller.present(cloudItemListFragment, null);
                break;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(view2, "it");
                Logger2 eventSink2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("cloud_batch_download", null);
                SharedPreferences prefs = AppPrefs.preferences;
                // Ask before downloading without Wi-Fi unless cellular downloads are allowed
                if (AppPrefs.isCloudCellularEnabled() || CommonUtilKt.isWifiConnected()) {
                    cloudItemListFragment.downloadSelectedItems();
                    break;
                } else {
                    AlertViewController dialog = new AlertViewController(CommonUtilKt.toSafeString("Wi-Fi is not reachable", "Wi-Fi is not reachable"), CommonUtilKt.toSafeString("Continue to download?", "Continue to download?"));
                    // No carries a null callback, so pressing it starts no list action.
                    ButtonConfig button = new ButtonConfig(CommonUtilKt.toSafeString("No", "No"), ButtonVariant.TOP_RIGHT_CLOSE, true, null);
                    dialog.addAction(new ButtonConfig(CommonUtilKt.toSafeString("Continue", "Continue"), ButtonVariant.FILLED, true, new CloudFileActionLambda(cloudItemListFragment, 5)));
                    dialog.addAction(button);
                    dialog.presentIn(cloudItemListFragment, null);
                    break;
                }
            case 2:
                View view3 = (View) obj;
                Intrinsics.checkNotNullParameter(view3, "it");
                cloudItemListFragment.deselectAll();
                break;
            case 3:
                StyleBinding it2 = (StyleBinding) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Selected items are copied in list order to become the pending set the deletion
                // works on. For example, items A, B, C with A and C selected give [A, C].
                ArrayList items = cloudItemListFragment.items;
                ArrayList destination = new ArrayList<>();
                for (Object element2 : items) {
                    CloudItem item = (CloudItem) element2;
                    if (item.isSelected) {
                        destination.add(element2);
                    }
                }
                cloudItemListFragment.setPendingValue(destination);
                AlertViewController deletingDialog = new AlertViewController(CommonUtilKt.toSafeString("Deleting ...", "Deleting ..."), null);
                deletingDialog.setTitle(CommonUtilKt.toSafeString("Deleting ...", "Deleting ..."));
                deletingDialog.showLoadingIfNeeded();
                CancelSignal cancelSignal = new CancelSignal();
                // The Cancel button is added only when more than one item is pending: [A, C] gets
                // one, a single item does not. It reaches the work through the shared cancel
                // signal.
                if (CommonUtilKt.sizeOfList((List) cloudItemListFragment.getPendingValue()) > 1) {
                    deletingDialog.addAction(new ButtonConfig(CommonUtilKt.toSafeString("Cancel", "Cancel"), ButtonVariant.TOP_RIGHT_CLOSE, false, new MultiActionLambda(7, deletingDialog, cancelSignal)));
                }
                deletingDialog.presentIn(cloudItemListFragment, null);
                FontStateFlow dispatcher = BlockingDispatcher.SYNC_DISPATCHER;
                // The coroutine gets the same signal and dialog as the Cancel button, so both
                // refer to this one deletion.
                FontStateFlow.launchWithStart(dispatcher, new CoroutineTask(cloudItemListFragment, cancelSignal, deletingDialog, null, 6));
                break;
            case 4:
                StyleBinding it4 = (StyleBinding) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                // Backing out of the delete sheet also clears the selection.
                cloudItemListFragment.deselectAll();
                break;
            case 5:
                ButtonConfig it5 = (ButtonConfig) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                cloudItemListFragment.downloadSelectedItems();
                break;
            case 6:
                View view4 = (View) obj;
                Intrinsics.checkNotNullParameter(view4, "it");
                // Closes the list screen with a null result.
                TransitionFragment.dismissWithResult$default(cloudItemListFragment, null, 6);
                break;
            case 7:
                View view5 = (View) obj;
                Intrinsics.checkNotNullParameter(view5, "it");
                Logger2 eventSink3 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("cloud_create_folder", null);
                AlertViewController folderDialog = new AlertViewController(CommonUtilKt.toSafeString("Create Folder", "Create Folder"), null);
                // The fragment holds this dialog from before it is presented.
                cloudItemListFragment.setAlertController(folderDialog);
                // Save is created before the text field so the field's handler can be given that
                // button.
                ButtonConfig saveButton = new ButtonConfig(CommonUtilKt.toSafeString("Save", "Save"), ButtonVariant.FILLED, false, new MultiActionLambda(5, folderDialog, cloudItemListFragment));
                ButtonConfig button2 = new ButtonConfig(null, ButtonVariant.TOP_RIGHT_CLOSE, true, null);
                folderDialog.addAction(saveButton);
                folderDialog.addAction(button2);
                folderDialog.setTextField(null, Localizer.localize("Folder Name"), new MultiActionLambda(6, cloudItemListFragment, saveButton), new ActionCallback(26));
                folderDialog.presentIn(cloudItemListFragment, null);
                break;
            case 8:
                View view6 = (View) obj;
                Intrinsics.checkNotNullParameter(view6, "it");
                // When isLoading is false, a loading dialog is shown and block is run or
                // scheduled. When it is true, every item is selected at once and the toolbar
                // refreshed.
                if (!cloudItemListFragment.isLoading()) {
                    AlertViewController loadingDialog = new AlertViewController(CommonUtilKt.toSafeString("Loading ...", "Loading ..."), null);
                    loadingDialog.showLoadingIfNeeded();
                    loadingDialog.presentIn(cloudItemListFragment, null);
                    MultiActionTask block = new MultiActionTask(28, cloudItemListFragment, loadingDialog);
                    // isLoading is read again after the dialog appears. If it has turned true,
                    // block runs immediately; otherwise a coroutine is launched with block.
                    if (cloudItemListFragment.isLoading()) {
                        block.invoke();
                    } else {
                        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new NearbyShareCoroutine(cloudItemListFragment, block, null, 6));
                    }
                } else {
                    cloudItemListFragment.selectAll();
                    cloudItemListFragment.updateToolbar();
                }
                break;
            default:
                View view7 = (View) obj;
                Intrinsics.checkNotNullParameter(view7, "it");
                // Same effect as kinds 2 and 4.
                cloudItemListFragment.deselectAll();
                break;
        }
        return unit;
    }
}
