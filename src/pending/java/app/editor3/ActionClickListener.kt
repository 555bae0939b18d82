package app.editor3

import app.actions.AlertActionLambda
import app.album4.AlbumOptionsActionHandler
import app.album4.AlbumRowHolder
import app.album4.AlbumOptionsVc
import alert.StyleBinding
import alert.ContentHost
import alert.AlertController
import android.view.View
import base.BaseTask
import app.ui.TransitionFragment as BaseViewController
import app.ui.CallbackWrapper
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIView
import com.google.common.collect.ImmutableSet.Builder
import app.config.AppConfig
import controller.ViewController
import detail.DetailView
import app.revokedevice.RevokeDeviceCell as DeviceCell
import app.revokedevice.RevokeDeviceFragment as DevicesViewController
import app.grid.PhotoSelectionTutorialFragment as ConfirmDialogController
import editor.EditorOptionsViewController
import app.editor2.AlbumFragment
import helpers.ControllerFactory
import listeners.LoadingTask
import com.google.android.exoplayer2.util.MimeTypes
import playback.MediaPlayerImpl
import playerui.ControlsAnimator
import playerui.SettingItemHolder
import playerui.TrackAdapter
import playerui.VideoControlView
import popups.PopupViewController
import app.albumlist.AlbumViewHolder2
import app.albumlist.CloudStatusView
import sheets.SheetViewController
import sorting.SortMenuController
import sorting.SortOption
import sorting.TagSortType
import tagedit.TagCell
import tags.TagsView
import tags.TagsViewCallback
import toolbar.CallbackBlock
import toolbar.EditorToolbarView
import tracks.TrackOverrides
import tracks.TrackParametersBuilder
import app.ui3.ThemedProgressBar
import app.ui3.HttpMethod
import app.ui3.CommonUtil as Localization
import app.ui3.ThumbnailUtils
import app.ui3.UiColor
import uikit.UIHelper
import uikit.UIScope
import uikit.ViewUtils

/**
 * One click handler shared by many views; kind picks the branch and obj must be of the type that
 * branch casts to, or the cast throws ClassCastException. Kinds not listed fall to the else
 * branch, which expects a DevicesViewController.
 */
class ActionClickListener(val kind: Int, val obj: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val strokeWidthView = obj as StrokeWidthView
                val button = v as UIButton
                // The button's tag holds its index into strokeWidthInfoArray, so each stroke width
                // button must be tagged with an Int in range.
                val index = button.tag as Int
                strokeWidthView.selectStrokeWidth(index)
                // The width is read after selecting, and the editor is updated only when both
                // delegate links are set; otherwise the selection changes on screen but the editor
                // keeps its old width.
                val width = (strokeWidthView.strokeWidthInfoArray[index] as StrokeWidthInfo).width
                val delegate = strokeWidthView.delegate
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
                // The recycle bin gets a permanent-delete prompt; any other album gets a prompt
                // that names the album.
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
                    // Delete is added before Cancel, so the actions appear in that order in both
                    // branches.
                    controller.deleteAlert?.addAction(delete)
                    controller.deleteAlert?.addAction(cancel)
                    controller.deleteAlert?.present(controller, null)
                } else {
                    // In this branch isRecycleBin() is already false, so the label is always the
                    // raw album name.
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
            3 -> {
                val delegate = (obj as EditorToolbarView).delegate
                if (delegate != null) {
                    val editor = delegate as AlbumFragment
                    val optionsController: ViewController = EditorOptionsViewController()
                    // The options sheet cannot be dismissed by tapping outside it.
                    optionsController.isCancelable = false
                    BaseViewController.present(editor, optionsController, null, null, null, 62)
                }
            }
            4 -> {
                obj as VideoControlView
            }
            5 -> {
                val controlView = (obj as TrackAdapter).controlView
                val player = controlView.player
                if (player != null) {
                    val parameters = (player as MediaPlayerImpl).getTrackParameters()
                    // The overrides are copied into a new map before entries are removed, so the
                    // player's current parameters are never changed in place.
                    val overrideMap = HashMap(parameters.overrides.overrideMap)
                    val iterator = overrideMap.values.iterator()
                    while (iterator.hasNext()) {
                        // Drops every override whose first format's MIME type maps to track type
                        // 1. Only formats[0] is checked, so a group with no formats throws here.
                        if (MimeTypes.getTrackType(iterator.next().trackGroup.formats[0].sampleMimeType) == 1) {
                            iterator.remove()
                        }
                    }
                    val overrides = TrackOverrides(overrideMap)
                    val disabledTrackTypes = HashSet(parameters.disabledTrackTypes)
                    // Track type 1 is also re-enabled, so the player chooses those tracks itself;
                    // the settings row then shows the "auto" label.
                    disabledTrackTypes.remove(1)
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters)
                    builder.overrides = overrides
                    builder.setDisabledTrackTypes(disabledTrackTypes)
                    (currentPlayer as MediaPlayerImpl).setTrackParameters(builder.build())
                    controlView.settingsAdapter.subTexts[1] =
                        controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.settingsWindow.dismiss()
                }
            }
            7 -> {
                val controlView = (obj as TrackAdapter).controlView
                val player = controlView.player
                if (player != null) {
                    val parameters = (player as MediaPlayerImpl).getTrackParameters()
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters)
                    // Builds a new disabled set from the current one plus type 3; if 3 is already
                    // there the set stays the same.
                    val disabledTypesBuilder = com.google.common.collect.ImmutableSet.builderWithExpectedSize<Int>(4)
                    disabledTypesBuilder.addAll(parameters.disabledTrackTypes)
                    disabledTypesBuilder.add(3)
                    builder.setDisabledTrackTypes(disabledTypesBuilder.build())
                    (currentPlayer as MediaPlayerImpl).setTrackParameters(builder.build())
                    controlView.settingsWindow.dismiss()
                }
            }
            6 -> {
                val holder = obj as SettingItemHolder
                val controlView = holder.controlView
                // Row 0 opens the speed list and row 1 the audio list; any other row only closes
                // the settings window.
                val position = holder.j()
                if (position == 0) {
                    controlView.showSettings(controlView.speedAdapter)
                } else if (position == 1) {
                    controlView.showSettings(controlView.audioAdapter)
                } else {
                    controlView.settingsWindow.dismiss()
                }
            }
            8 -> {
                val animator = obj as ControlsAnimator
                // Any tap on these controls restarts the auto-hide timer, even when the view id
                // matches neither overflow button.
                animator.resetHideTimer()
                if (v.id == R.id.exo_overflow_show) {
                    animator.showOverflowAnimator.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    animator.hideOverflowAnimator.start()
                }
            }
            9 -> {
                val settingsCell = obj as CloudStatusView
                val controller = ControllerFactory.create()
                controller.isCancelable = false
                val reference = settingsCell.parentRef
                if (reference != null) {
                    // The presenter is held weakly; if it has been collected, nothing is shown.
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
            12 -> {
                val tagsView = obj as TagsView
                val vc = tagsView.vc
                if (vc != null) {
                    val sortType = AppConfig.tagSortType()
                    val options = listOf(
                        SortOption(TagSortType.NAME_ASCENDING, TagSortType.NAME_DESCENDING, "Tag Name"),
                        SortOption(TagSortType.CUSTOM, null, "Drag & drop to customize the order")
                    )
                    SortMenuController(sortType, true, true, options)
                        .showPopover(vc, null, TagsViewCallback(tagsView, 1))
                }
            }
            13 -> {
                (obj as DetailView).removeDevice(null)
            }
            14 -> {
                BaseViewController.dismiss(obj as SheetViewController, null, 7)
            }
            15 -> {
                val cellDelegate = (obj as TagCell).delegateRef?.get()
                if (cellDelegate != null) {
                    val editingController = (cellDelegate as TagsView).editingController
                    val job = editingController.job
                    if (job != null) {
                        // Flags the running job before dropping the reference to it, so work it
                        // has already started can see it should stop.
                        job.a = true
                    }
                    editingController.job = null
                    val editingDelegate = editingController.delegateRef?.get()
                    if (editingDelegate != null) {
                        val tagsView = editingDelegate as TagsView
                        // needsReload is set before reload(), so the reload is a full one rather
                        // than skipped.
                        tagsView.needsReload = true
                        tagsView.reload()
                    }
                    // The follow-up task runs on the UI scope after the local state above has been
                    // reset.
                    UIScope.launch(UIScope(), BaseTask(editingController, null, 28))
                }
            }
            16 -> {
                (obj as ConfirmDialogController).dismiss(true, null, null)
            }
            17 -> {
                val deviceCell = obj as DeviceCell
                val controller: DevicesViewController? = deviceCell.ownerRef?.get()
                if (controller != null) {
                    val uuid = deviceCell.deviceId
                    // Cells with a null or empty uuid do nothing, so no revoke request is sent for
                    // them.
                    if (uuid != null && uuid != "") {
                        val contentView = controller.contentView!!
                        val loadingRootView = UIView(contentView.context)
                        // A 20% black overlay with a spinner covers the content while the request
                        // runs; it is stored in UIHelper.loadingView so the response callback can
                        // remove it.
                        ViewUtils.setBackgroundColor(loadingRootView, UiColor(0, 0, 0, 0.2))
                        val indicator = ThemedProgressBar(contentView.context, 0)
                        ViewUtils.prepare(indicator)
                        UIScope.launch(UIScope(), LoadingTask(loadingRootView, indicator, contentView, null, 9))
                        UIHelper.loadingView = loadingRootView
                        val params = mapOf(
                            "email" to controller.email,
                            "validCode" to controller.validCode,
                            "uuid" to deviceCell.deviceId
                        )
                        // serverUrl() must end with a slash, since the path is appended directly.
                        val url = AppConfig.serverUrl() + "revokeDevice/"
                        ThumbnailUtils.request(url, HttpMethod.post, params, null, 16)
                            .enqueue(null, CallbackWrapper(CallbackBlock(14, deviceCell, controller), 1))
                    }
                }
            }
            else -> {
                (obj as DevicesViewController).refresh()
            }
        }
    }
}
