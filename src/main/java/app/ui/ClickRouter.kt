/*
 * Dispatches one click to many different screen actions. onClick casts target to the type its kind
 * expects, then toggles voice recording, builds confirmation alerts and action sheets, opens
 * purchase screens, dismisses fragments, edits crop, overlay and music state, or launches
 * coroutines. A target of the wrong type for its kind throws ClassCastException at the cast. Kinds
 * without their own branch, such as 1, 3, 12 and 18, fall through to the last branch, which treats
 * target as a Context and opens the Play Store subscriptions page. Nothing is stored between
 * clicks besides kind and target.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.gallery.AlbumAccessView
import albums.AlbumManager
import alert.ContentHost
import alert.AlertController
import alert.PopupStyle
import alert.StyleBinding
import app.billing.BillingManager
import app.camera.CameraLauncherFragment
import app.cells.RemoveRowCell
import cloud.AccountsCallback
import app.cloud.ui.CloudAccountsFragment
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import cn.evnemex.pv.ads.admob.AdmobNativeAdPresenter
import app.ui3.Analytics
import app.ui3.localizedString
import app.ui3.AppScope
import app.ui3.BlockingDispatcher
import app.ui3.ClearableTextField
import app.ui3.CoroutineLauncher
import app.ui3.CroppedBitmap
import app.ui3.Localizer
import app.ui3.ViewExtensions
import app.ui2.ItemStyle
import app.jobs.VipBuyFragment
import app.ui2.ActionSheetFragment
import app.ui2.VaultAssetPageViewController
import app.crop.touch.CropView
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import alert2.ButtonVariant
import duplicates.DuplicateDeleteCoroutine
import albumview.DuplicateRemoveSettingVc
import app.editor2.AlbumFragment
import app.editor2.StickerPickerFragment
import app.filter.ui.FilterBar
import handlers.SettingsCallback
import logging.AppLogger
import app.ui.ActionCallback
import app.startup.StartupProvider
import app.settings.AlbumPickerFragment
import app.settings.ButtonRowHolder
import app.gesture.NoticeController
import app.belbevel.OptionState
import app.belbevel.OptionView
import app.belbevel.SubscriptionFragment
import app.editor.undo.ImageOverlayView
import app.editor.undo.PanRotationView
import permissions.PermissionChecks
import app.evnemex.picker.PHPickerMomentsViewController
import picker.PickerActionHandler
import rows.ButtonRowListener
import app.settings3.SelectableItemHolder
import app.settings3.SlideMusicFragment
import app.model2.ColorGridCell
import app.model2.ColorPalette
import tags.TagCallback
import app.model2.TagSettingsFragment
import app.jobs.AndroidMembershipFragment
import app.ads.AdLoadCallback
import app.data.Record
import java.io.File
import app.ads.StarRatingView

// Shared click listener for many screens; kind selects the handler for target.
class ClickRouter(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Only kinds 7, 19 and 22 dereference view, with !!, so a null view throws there; the other
     * kinds ignore it or shadow the name.
     */
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                // Each tap toggles recording: recordingStarted decides whether this tap starts a
                // new recording or finishes the current one.
                val vc = target as VoiceRecordFragment
                val launcher = vc.permissionLauncher
                val requiredPermissions = vc.permissions
                if (!vc.recordingStarted) {
                    // An album for the recording is found or created first; if that fails, the tap
                    // only logs and neither a permission request nor a recording follows.
                    if (vc.owner == null) {
                        vc.owner =
                            app.vault.VaultBloc.getOrCreateAlbum(Localizer.localized("Audio"), null, PVApplication.flag)
                        if (vc.owner == null) {
                            app.ui3.logDebug("VoiceRecordVc", "Can not create default album")
                        } else if (PermissionChecks.deniedPermissions(vc, requiredPermissions).isNotEmpty()) {
                            vc.recordingEnabled = false
                            Analytics.launchPermissionRequest(
                                launcher,
                                requiredPermissions,
                                Localizer.localized("PV needs access to microphone to record audio"),
                                vc
                            )
                        } else {
                            vc.startRecording()
                        }
                    } else if (PermissionChecks.deniedPermissions(vc, requiredPermissions).isNotEmpty()) {
                        vc.recordingEnabled = false
                        Analytics.launchPermissionRequest(
                            launcher,
                            requiredPermissions,
                            Localizer.localized("PV needs access to microphone to record audio"),
                            vc
                        )
                    } else {
                        vc.startRecording()
                    }
                } else {
                    // Cleared first so the next tap takes the start path; the recorder and the
                    // wave timer are then shut down before the file is handed on.
                    vc.recordingStarted = false
                    vc.recorder?.stop()
                    vc.recorder?.release()
                    val wave = vc.voiceWaveView
                    wave.timer?.invalidate()
                    wave.timer = null
                    // A fixed file name under the vault cache folder, so every stop builds the
                    // same path.
                    val fileUri =
                        File(StorageDirs.getCacheSubdir("vault"), "recording.m4a")
                    // This path falls back to the default album name, while the start path uses
                    // Audio.
                    if (vc.owner == null) {
                        vc.owner =
                            app.vault.VaultBloc.getOrCreateAlbum(Localizer.localized(AlbumManager.defaultAlbumName), null, PVApplication.flag)
                    }
                    // BackgroundCoroutine kind 3 takes over the file on the synchronous
                    // dispatcher, with the fragment passed as both its second and third arguments.
                    CoroutineLauncher.launchWithStart(
                        BlockingDispatcher.SYNC_DISPATCHER,
                        BackgroundCoroutine(fileUri, vc, vc, null, 3)
                    )
                }
            }
            4 -> {
                val view = target as AlbumAccessView
                view.getDelegate()?.let { delegate ->
                    val vc = delegate as PHPickerMomentsViewController
                    // The sheet is built only on Android 14 and later; on older versions this
                    // click does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        val message = String.format(
                            Localizer.localized("Allow xxx to access your full photo library, or grant access to more photos."),
                            "PV"
                        )
                        val sheet = AlertController(
                            Localizer.localized("Access Right"),
                            message,
                            PopupStyle.actionSheet
                        )
                        val modifyGrant = StyleBinding(
                            Localizer.localized("Change Granted Photos"),
                            ContentHost.default_,
                            PickerActionHandler(vc, 4)
                        )

                        val selectAll = StyleBinding(
                            Localizer.localized("Allow Access to All Photos"),
                            ContentHost.default_,
                            PickerActionHandler(vc, 5)
                        )

                        val cancel = StyleBinding(
                            Localizer.localized("Cancel"),
                            ContentHost.cancel,
                            null
                        )
                        // Actions are appended in this order, All Photos, Change Granted Photos,
                        // then Cancel, with reloadActions after each add.
                        val actions = sheet.actions
                        actions.add(selectAll)
                        sheet.reloadActions()
                        actions.add(modifyGrant)
                        sheet.reloadActions()
                        actions.add(cancel)
                        sheet.reloadActions()
                        TransitionFragment.presentFragment(vc, sheet)
                    }
                }
            }
            5 -> {
                // Logging always happens; onAdClosed runs only if adViewRef still yields a
                // delegate.
                val vc = target as AdmobNativeAdPresenter
                AppLogger.info("PVAdmobNativeAd", "closeButton clicked")
                Analytics.logAnalyticsEvent("admob_folder_native_closed", null)
                val adDelegate = (vc.adViewRef?.get() as AdLoadCallback?)
                adDelegate?.onAdClosed(vc)
            }
            6 -> {
                val c = target as NoticeController
                TransitionFragment.dismissWithResult(c, null)
            }
            7 -> {
                val holder = target as StarRatingView
                // The tapped star's tag must be an Int giving the star count; a non-Int tag
                // throws.
                holder.setStars(view!!.tag as Int)
            }
            8 -> {
                val vc = target as AlbumPickerFragment
                // The progress alert starts at zero with a 0 / 0 counter and is shown over vc
                // along with an AlbumPickerFragment built from vc and the alert.
                val progressVc = AlertViewController(Localizer.localized("Moving ..."), "0 / 0")
                progressVc.setProgress(0)
                progressVc.show(vc, AlbumPickerFragment(vc, progressVc))
            }
            9 -> {
                val ele = target as ButtonRowHolder
                // The listener is held through ownerRef; if that is null or cleared, the click is
                // dropped.
                val ref = ele.ownerRef?.get() as ButtonRowListener?
                ref?.onButtonClicked()
            }
            10 -> {
                val fragment = target as StickerPickerFragment
                // The sticker group is logged only when one is set; the purchase screen opens
                // either way.
                fragment.group?.let {
                    Analytics.logAnalyticsEvent("sticker_pro_button", mapOf("group" to it.name))
                }
                // The purchase screen type depends on the store: VipBuyFragment for the AliWei
                // store, AndroidMembershipFragment otherwise.
                val vc: VipBuyFragment = if ("AliWei" == BillingManager.STORE_NAME) VipBuyFragment() else AndroidMembershipFragment()
                vc.openedFromLaunch = false
                TransitionFragment.presentFragment(
                    fragment, vc, null, null, null,
                )
            }
            11 -> {
                val vc = target as CameraLauncherFragment
                TransitionFragment.dismissWithResult(vc)
            }

            14 -> {
                val element = target as PanRotationView
                element.getDelegate()?.let {
                    val svc = it as ImageOverlayView
                    // The view is taken off screen first, then removed from the overlay's list by
                    // identity rather than equality.
                    ViewExtensions.removeFromSuperview(element)
                    var index = 0
                    // Iterating a snapshot lets removeAt change the live list without disturbing
                    // the loop.
                    for (item in svc.panRotationViews.toList()) {
                        if ((item as PanRotationView) === element) {
                            svc.panRotationViews.removeAt(index)
                        }
                        index++
                    }
                    // The last remaining view becomes active; when none remain, the active view is
                    // not changed here.
                    val newAnchor = Analytics.lastItemOrNull(svc.panRotationViews) as PanRotationView?
                    if (newAnchor != null) {
                        svc.setActivePanRotationView(newAnchor)
                    }
                    // The client view is then told it changed, passing itself.
                    element.getClientView()?.let { clientView -> clientView.onClientChanged(clientView) }
                }
            }

            15->{
                val holder = target as SelectableItemHolder
                ((holder.parentRef?.get()) as SlideMusicFragment?)?.let {
                    val labelText = holder.labelText
                    val items = SlideMusicFragment.MUSIC_NAMES
                    val mediaPlayer = it.player
                    // Tapping the selected track stops it and clears the selection to an empty
                    // string; tapping another track switches to it.
                    if (it.selectedMusic == labelText) {
                        mediaPlayer.stop()
                        it.selectedMusic = ""
                        // The same names are reloaded so the cells redraw against the new
                        // selectedMusic.
                        it.collectionView.setSections(listOf(items as List<Any>), null)
                    } else {
                        // Stop and reset come before the new source is set, and prepare runs
                        // synchronously on the click thread before start.
                        mediaPlayer.stop()
                        mediaPlayer.reset()
                        // Tracks are read from the app's assets under slidemusic, named by the
                        // cell label.
                        val afd = com.bumptech.glide.AppContext.get().assets.openFd("slidemusic/$labelText")
                        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        mediaPlayer.isLooping = true
                        mediaPlayer.prepare()
                        mediaPlayer.start()
                        it.selectedMusic = labelText
                        it.collectionView.setSections(listOf(items as List<Any>), null)
                    }
                }
            }

            16 -> {
                val element = target as RemoveRowCell
                // Both the owning fragment and the row's dataModel must be present, or no alert is
                // shown.
                element.ownerRef?.get()?.let {
                    val pref = it as CloudAccountsFragment
                    element.dataModel?.let { data ->
                        val alertVc = AlertViewController(null,
                            localizedString(
                                "Do you want to remove the cloud account?",
                                "Do you want to remove the cloud account?"
                            )
                        )
                        // Cancel goes to AccountsCallback 1; Remove hands the account data and the
                        // fragment to SettingsCallback 8.
                        val cancelButton = ButtonConfig(localizedString("Cancel", "Cancel"),
                            ButtonVariant.CANCEL,
                            true,
                            AccountsCallback(1))
                        val closeButton = ButtonConfig(localizedString("Remove", "Remove"),
                            ButtonVariant.DELETE,
                            true,
                            SettingsCallback(8, data, pref)
                        )
                        alertVc.addAction(cancelButton)
                        alertVc.addAction(closeButton)
                        alertVc.show(pref, null)
                    }
                }
            }

            17->{
                val vc = target as ActionSheetFragment
                TransitionFragment.dismissWithResult(vc)
            }

            19->{
                val style = target as ItemStyle
                // The item's own onClick runs only while it is enabled.
                if (style.enabled) {
                    style.onClick(view!!)
                }
            }

            20->{
                val vaultAssetPageViewController = target as VaultAssetPageViewController
                // Each tap flips noteExpanded; the button then shows the collapse icon while
                // expanded and the expand icon otherwise, and the bottom bar is laid out again.
                vaultAssetPageViewController.noteExpanded = !vaultAssetPageViewController.noteExpanded
                val image = if (vaultAssetPageViewController.noteExpanded) {
                    CroppedBitmap(R.drawable.notecollapse)
                } else {
                    CroppedBitmap(R.drawable.noteexpand)
                }
                vaultAssetPageViewController.livePhotoButton.setImage(image)
                vaultAssetPageViewController.layoutBottomBar()
            }

            21->{
                val vc = target as TagSettingsFragment
                // The alert is kept in deleteAlert on the fragment, with a top-right close button
                // and a Delete button that calls TagCallback 2.
                vc.deleteAlert = AlertViewController(Localizer.localized("Delete Tag"),
                    String.format(Localizer.localized("Do you want to delete tag xxx"), vc.vaultTag.name))

                    vc.deleteAlert!!.addAction(ButtonConfig(style = ButtonStyle.TopRightClose))

                    val deleteButton = ButtonConfig(localizedString("Delete", "Delete"),
                        ButtonVariant.DELETE,
                        false,
                        TagCallback(vc, 2)
                    )

                    vc.deleteAlert!!.addAction(deleteButton)
                    vc.deleteAlert!!.show(vc, null)
            }

            22->{
                val element = target as ColorGridCell
                // The view's Int tag indexes ColorPalette.colors, and an out-of-range tag throws;
                // the same colour is set on the cell and then passed to onColorSelected if set.
                element.setSelectedColor(ColorPalette.colors[view!!.tag as Int])
                element.onColorSelected?.invoke(ColorPalette.colors[view.tag as Int])
            }

            23->{
                val holder = target as OptionView
                // Taps are ignored unless the option is in its normal state.
                if (holder.state == OptionState.normal) {
                    holder.onSelect(holder.option)
                }
            }

            24->{
                val fragment = target as SubscriptionFragment
                fragment.closeAction()
            }

            25->{
                val holder = target as ClearableTextField
                // Text is cleared before onClear runs, so the callback sees an empty field.
                holder.setText("")
                holder.onClear?.invoke()
            }

            26->{
                val view = target as CropView
                view.getDelegate()?.let {
                    val delegate = it as AlbumFragment
                    val bar = delegate.getEditView().getCropToolsBar()
                    // Only the first tool with id free is disabled and refreshed; the loop stops
                    // there.
                    for (tool in bar.cropTools) {
                        if (tool.id == "free") {
                            tool.enabled = false
                            bar.refreshTool(tool)
                            break
                        }
                    }
                    // Rotation is reset on both the slider and the crop area before the aspect
                    // ratio is applied again.
                    delegate.getEditView().getSlider().value = 0f
                    delegate.cropArea!!.rotationAngle = 0f
                    // The crop is snapped to the image's own width-to-height ratio, then
                    // aspectRatio is set back to null so later crops are not locked to it;
                    // cropArea must be non-null.
                    val ratio = delegate.cropArea!!.imageWidth / delegate.cropArea!!.imageHeight
                    delegate.cropArea!!.aspectRatio = ratio
                    delegate.cropArea!!.applyAspectRatio(ratio, true)
                    delegate.cropArea!!.aspectRatio = null
                    // Only a flipped crop is unflipped, rotated again with the now zero angle, and
                    // reported to the crop area's delegate with hasChanges; an unflipped crop
                    // sends no change report here.
                    if (delegate.cropArea!!.flipped) {
                        delegate.cropArea!!.flipped = !delegate.cropArea!!.flipped
                        delegate.cropArea!!.applyRotation(delegate.cropArea!!.rotationAngle)
                        delegate.cropArea!!.getDelegate()?.let { listener ->
                            (listener as AlbumFragment).onCropChanged(delegate.cropArea!!, delegate.cropArea!!.hasChanges())
                        }
                    }
                }
            }

            27->{
                val element = target as FilterBar
                element.ownerRef?.get()?.let {
                    val vc = it as AlbumFragment
                    // The analytics event needs a selected filter whose groupRef is non-null and
                    // still resolves; the purchase screen is presented regardless.
                    if (vc.selectedFilter != null) {
                        if (vc.selectedFilter!!.groupRef!!.get() != null) {
                            val group = (vc.selectedFilter!!.groupRef!!.get()!!).name
                            val pairs: Map<String?, Any?> = mapOf(
                                "group" to group,
                                "filter" to vc.selectedFilter!!.name
                            )
                            Analytics.logAnalyticsEvent("filter_pro_button", pairs)
                        }
                    }
                    val vipBuyVc: VipBuyFragment = if ("AliWei" == BillingManager.STORE_NAME) VipBuyFragment() else AndroidMembershipFragment()
                    vipBuyVc.openedFromLaunch = false
                    TransitionFragment.presentFragment(
                        vc, vipBuyVc, null, null, null,
                    )
                }
            }

            28->{
                val vc = target as DuplicateRemoveSettingVc
                val callback = StartupProvider(5)
                val title = localizedString("Delete", "Delete")
                val message = Localizer.localized("Do you want to delete duplicatation?")
                // The selected index paths are copied so the list handed to the coroutine does not
                // follow later selection changes; the asset list starts empty.
                val selectedPaths = ArrayList(vc.collectionView.indexPathsForSelectedItems)
                val vaultAssets = ArrayList<Any>()
                // The coroutine receives the confirmation title and message plus StartupProvider 5
                // as its callback, with the fragment passed twice.
                CoroutineLauncher.launchWithStart(
                    BlockingDispatcher.SYNC_DISPATCHER,
                    DuplicateDeleteCoroutine(vc, selectedPaths, vaultAssets, vc, title, message, callback, null)
                )
            }

            else -> {
                val context = target as Context
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
                try {
                    // NEW_TASK lets this start from a Context that is not an Activity; any failure
                    // to open the page is caught and logged instead of escaping the click.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                } catch (e: Throwable) {
                    com.google.android.gms.internal.measurement.t_2.u("VIPBuyGoogleFragment", "cancel subscrib fail", 6, e)
                }
            }
        }
    }
}
