/*
 * Handles clicks for many unrelated screens through one listener that switches on the integer kind
 * given at construction and casts obj to the type that kind expects, so a mismatched kind and obj
 * fail with a ClassCastException only when the view is tapped. The handled kinds select a brush
 * stroke width, build and present the delete-album confirmation, present a non-cancelable
 * controller from a cell's parent, dismiss popups, sheets and dialogs, remove a device from a
 * detail view, and post a device-revocation request behind a loading overlay. Every other kind
 * value falls through to the final branch, which refreshes a devices controller.
 */
package app.editor3

import app.actions.AlertActionLambda
import app.album4.AlbumOptionsActionHandler
import app.album4.AlbumRowHolder
import app.album4.AlbumOptionsVc
import alert.StyleBinding
import alert.ContentHost
import alert.AlertController
import android.view.View
import app.ui.TransitionFragment as BaseViewController
import app.ui.CallbackWrapper
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIView
import com.google.common.collect.ImmutableSet.Builder
import app.config.AppConfig
import detail.DetailView
import app.revokedevice.RevokeDeviceCell as DeviceCell
import app.revokedevice.RevokeDeviceFragment as DevicesViewController
import app.grid.PhotoSelectionTutorialFragment as ConfirmDialogController
import app.editor2.AlbumFragment
import helpers.ControllerFactory
import listeners.LoadingTask
import popups.PopupViewController
import app.albumlist.AlbumViewHolder2
import app.albumlist.CloudStatusView
import sheets.SheetViewController
import toolbar.CallbackBlock
import app.ui3.ThemedProgressBar
import app.ui3.HttpMethod
import app.ui3.CommonUtil as Localization
import app.ui3.ThumbnailUtils
import app.ui3.UiColor
import uikit.UIHelper
import uikit.UIScope
import uikit.ViewUtils

class ActionClickListener(val kind: Int, val obj: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val strokeWidthView = obj as StrokeWidthView
                val button = v as UIButton
                // The button's tag must hold an Int that indexes strokeWidthInfoArray. The
                // selection is updated on the view before the width is read, so the highlighted
                // option and the width sent onward come from the same index.
                val index = button.tag as Int
                strokeWidthView.selectStrokeWidth(index)
                val width = (strokeWidthView.strokeWidthInfoArray[index] as StrokeWidthInfo).width
                val delegate = strokeWidthView.delegate
                // The width reaches the editor only through two delegate hops: stroke view, then
                // brush settings, then album fragment. If either delegate is null, the selection
                // still changes on screen but no stroke width is applied.
                if (delegate != null) {
                    val editorDelegate = (delegate as BrushSettingsView).delegate
                    if (editorDelegate != null) {
                        (editorDelegate as AlbumFragment).strokeWidth = width
                    }
                }
            }
            1 -> {
                obj as AlbumRowHolder
            }
            2 -> {
                val controller = obj as AlbumOptionsVc
                // A recently deleted album gets a permanent-delete warning that does not name the
                // album. Any other album gets a message with its name filled in.
                if (controller.album.isRecentlyDeleted()) {
                    controller.deleteAlert = AlertController(
                        Localization.localized("Delete Album", "Delete Album"),
                        Localization.localized(
                            "Do you want to permanently delete all the items? This action cannot be undone.",
                            "Do you want to permanently delete all the items? This action cannot be undone."
                        )
                    )
                    val cancel = StyleBinding(
                        Localization.localized("Cancel", "Cancel"),
                        ContentHost.CANCEL,
                        true,
                        AlertActionLambda(5)
                    )
                    val delete = StyleBinding(
                        Localization.localized("Delete", "Delete"),
                        ContentHost.DESTRUCTIVE,
                        false,
                        AlbumOptionsActionHandler(controller, 2)
                    )
                    // Delete is added before Cancel, so the actions keep that order in the alert.
                    // The alert is kept on the controller's deleteAlert field while it is shown.
                    controller.deleteAlert?.addAction(delete)
                    controller.deleteAlert?.addAction(cancel)
                    controller.deleteAlert?.present(controller, null)
                } else {
                    // The album name is passed to String.format as the single argument for the
                    // localized message's placeholder.
                    val label = controller.album.name.let {
                        if (controller.album.isRecentlyDeleted()) UIHelper.displayName(it) else it
                    }
                    controller.deleteAlert = AlertController(
                        Localization.localized("Delete Album", "Delete Album"),
                        String.format(
                            Localization.localized(
                                "Do you want to delete album xxx and all the photos and videos in this album?",
                                "Do you want to delete album \"%@\" and all the photos and videos in this album?"
                            ),
                            label
                        )
                    )
                    val cancel = StyleBinding(
                        Localization.localized("Cancel", "Cancel"),
                        ContentHost.DEFAULT,
                        true,
                        AlertActionLambda(6)
                    )
                    val delete = StyleBinding(
                        Localization.localized("Delete", "Delete"),
                        ContentHost.DESTRUCTIVE,
                        true,
                        AlbumOptionsActionHandler(controller, 5)
                    )
                    controller.deleteAlert?.addAction(delete)
                    controller.deleteAlert?.addAction(cancel)
                    controller.deleteAlert?.present(controller, null)

                }
            }
            9 -> {
                val settingsCell = obj as CloudStatusView
                val controller = ControllerFactory.create()
                // The controller is marked non-cancelable before it is presented, so the user
                // cannot dismiss it through the normal cancel path.
                controller.isCancelable = false
                // Nothing is presented if the cell has no parent reference or if get() returns
                // null.
                val reference = settingsCell.parentRef
                if (reference != null) {
                    val presenter = reference.get() as BaseViewController?
                    if (presenter != null) {
                        BaseViewController.present(presenter, controller, null, null, null, 62)
                    }
                }
            }
            10 -> {
                (obj as AlbumViewHolder2).button
            }
            11 -> {
                BaseViewController.dismiss(obj as PopupViewController, null, 7)
            }
            13 -> {
                (obj as DetailView).removeDevice(null)
            }
            14 -> {
                BaseViewController.dismiss(obj as SheetViewController, null, 7)
            }
            16 -> {
                (obj as ConfirmDialogController).dismiss(true, null, null)
            }
            17 -> {
                val deviceCell = obj as DeviceCell
                // The owning devices controller is read through ownerRef. If the reference is
                // absent or empty, the click does nothing.
                val controller: DevicesViewController? = deviceCell.ownerRef?.get()
                if (controller != null) {
                    val uuid = deviceCell.deviceId
                    // A null or empty device id skips the whole branch: no overlay is shown and no
                    // request is sent.
                    if (uuid != null && uuid != "") {
                        // contentView must exist at this point; the !! throws if getContentView()
                        // returns null.
                        val contentView = controller.getContentView()!!
                        val loadingRootView = UIView(contentView.context)
                        // Black at 0.2 alpha dims the content behind the spinner while the request
                        // is in flight.
                        ViewUtils.setBackgroundColor(loadingRootView, UiColor(0, 0, 0, 0.2))
                        val indicator = ThemedProgressBar(contentView.context, 0)
                        ViewUtils.prepare(indicator)
                        // LoadingTask is launched on a new UIScope with the overlay, the indicator
                        // and the content view. The same overlay is also stored in the shared
                        // UIHelper.loadingView.
                        UIScope.launch(UIScope(), LoadingTask(loadingRootView, indicator, contentView, null, 9))
                        UIHelper.loadingView = loadingRootView
                        // The email and validCode come from the controller, and the uuid comes
                        // from the cell. Together they form the POST body.
                        val params = mapOf(
                            "email" to controller.email,
                            "validCode" to controller.validCode,
                            "uuid" to deviceCell.deviceId
                        )
                        // The path is appended to serverUrl() without adding a separator.
                        val url = AppConfig.serverUrl() + "revokeDevice/"
                        // The response is routed to a CallbackBlock that holds both the cell and
                        // the controller, so it can act on either one.
                        ThumbnailUtils.request(url, HttpMethod.post, params, null, 16)
                            .launchWith(null, CallbackWrapper(CallbackBlock(14, deviceCell, controller), 1))
                    }
                }
            }
            else -> {
                (obj as DevicesViewController).refresh()
            }
        }
    }
}
