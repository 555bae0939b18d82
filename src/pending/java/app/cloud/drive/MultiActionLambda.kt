package app.cloud.drive

import accounts.findAccount
import albums.AlbumDetailController
import albums.AlbumHeaderController
import albums.AlbumRowView
import alert.StyleBinding
import alert.AlertController
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.UICollectionView
import auth.CloudAuthenticators
import app.belbevel.PlainView
import batch.AssetBatch
import cards.CardView
import cells.ImageCell
import cloudui.AccountSettingsController
import cloudui.CreateFolderController
import cloudui.MultiCallbackHandler
import cn.evnemex.pv.R
import cn.evnemex.pv.pvbloc.AlbumNameError
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import concurrency.CancellationToken
import controllers.RenameController
import controllers.SafeAreaView
import controllers.TextInputAlert
import controllers.ThumbnailLoadTask
import database.AlbumInfo
import database.CloudAccount
import app.vault2.VaultAsset
import vault2.CloudItem
import folders.MultiRunnable
import gallery.AlbumViewController
import gallery.ImagePickerController
import handlers.MultiHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.MathUtils
import app.ui.menu.SettingsItem
import notices.Notice
import panels.PanelController
import panels.PanelView
import preview.PreviewView
import promo.PromoBannerView
import providers.CloudProvider
import rows.IconRowView
import rows.RowView
import cn.evnemex.pv.database.VaultDatabase
import tasks.LoadTask
import thumbnails.ThumbnailCell
import transitions.ModalTransition
import app.ui.ConstraintMaker
import ui.MultiCallback
import ui.MultiSuspendLambda
import ui.PresentableController
import util.AppDatabase
import util.Async
import util.Helpers
import util.Image
import util.JsonObject
import util.Notification
import util.Queues
import app.util.StringUtils
import util.TaskRunner

/**
 * One callable type serves many unrelated callbacks; kind selects the branch, and first and second
 * are that branch's captured values, cast to the types the branch expects. A cast to the wrong
 * type throws ClassCastException.
 */
class MultiActionLambda(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

  /**
   * Always builds kind 0. The importer is accepted but not stored.
   */
  constructor(importer: CloudAssetImporter, asset: VaultAsset, destinationFolder: CloudItem) : this(0, asset, destinationFolder)

  /** Kind 30: a transfer task's preview is ready; the screen's [action] runs, whatever the preview. */
  constructor(action: () -> Unit) : this(30, action, null)

  override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val asset = first as VaultAsset
        val destinationFolder = second as CloudItem
        val item = p1 as CloudItem
        val itemName = item.name
        val destinationID = destinationFolder.identifier
        val parent = item.parent
        // An item in the destination folder duplicates the asset when it has the asset's name,
        // either exactly or followed by a space and a number.
        var isDuplicate = false
        // Only items whose parent has the destination folder's identifier are compared. Items
        // elsewhere, or with no parent, are never duplicates.
        if (destinationID == parent?.identifier) {
          // Spaces in the asset name become '+' before comparing, so "my pic.jpg" is compared as
          // "my+pic.jpg" against the item names.
          val assetName = asset.fileName.replace(" ", "+")
          // An empty asset name never matches anything.
          if (assetName != "") {
            // Numbered-copy check: for asset "a.jpg", item "a 2.jpg" qualifies when its stem
            // starts with "a " and both extensions are equal.
            if (itemName.startsWith(StringUtils.deletingPathExtension(assetName) + " ", false) &&
                StringUtils.pathExtension(assetName) == StringUtils.pathExtension(itemName)) {
              // The suffix is what follows the asset stem in the item stem, for example " 2" for
              // "a 2". Only a suffix that parses as an Int marks a duplicate.
              val suffix = StringUtils.suffixAfter(StringUtils.deletingPathExtension(itemName), StringUtils.deletingPathExtension(assetName))
              if (suffix != null) {
                var number: Int? = null
                try {
                  // A suffix such as " 2" with its leading space may fail to parse, depending on
                  // suffixAfter. Any parse failure leaves number null, so the item is not a
                  // duplicate.
                  number = suffix.toInt()
                } catch (e: Throwable) {
                }
                isDuplicate = number != null
              }
            }
            // An exact name match is a duplicate whatever the numbered-copy check found.
            if (assetName == itemName) {
              isDuplicate = true
            }
          }
        }
        return isDuplicate
      }
      1 -> {
        val alert = first as AlertController
        val screen = second as SettingsItem
        val adError = p1 as String
        Helpers.logEvent("admob_reward_failed_load", mapOf("placement" to "nearby_drop", "error" to adError))
        // Logs the failed rewarded-ad load, then hands the follow-up to a main-thread coroutine.
        MainScope().launch(block = MultiSuspendLambda(adError, alert, screen, null, 25))
        return Unit
      }
      2 -> {
        val controller = first as AlbumViewController
        val albumController = second as AlbumViewController
        val maker = p1 as ConstraintMaker
        // Pins the content between the safe-area top and the album footer's top, spanning the
        // safe-area width.
        maker.top.equalTo(d_2.x(controller.rootView().safeAreaLayoutGuide).top)
        maker.bottom.equalTo(d_2.x(albumController.footerView()).top)
        maker.leading.equalTo(d_2.x(controller.rootView().safeAreaLayoutGuide).leading)
        maker.trailing.equalTo(d_2.x(controller.rootView().safeAreaLayoutGuide).trailing)
        return Unit
      }
      3 -> {
        val picker = first as ImagePickerController
        val preview = second as PreviewView
        val image = p1 as Image
        TaskRunner().start(MultiSuspendLambda(picker, preview, image, null, 26))
        return Unit
      }
      4 -> {
        val task = first as LoadTask
        val cell = second as ImageCell
        val image = p1 as Image
        // Only show the image if the cell is still bound to the task that loaded it.
        if (task === cell.taskReference?.get()) {
          cell.imageView.setImage(image)
        }
        return Unit
      }
      5 -> {
        val alert = first as AlertController
        val controller = second as CreateFolderController
        // The action is unused; the cast only checks the argument's type.
        p1 as StyleBinding
        // Throws if the alert has no text field.
        val textField = alert.textField()!!
        val name = textField.text.toString()
        // Turns the alert into a progress state: input is frozen, the actions are removed and a
        // spinner is shown. The folder service callback then ends the state.
        textField.isEnabled = false
        val title = Helpers.localizedString("Creating folder", "Creating folder") + "..."
        alert.setTitleText(title)
        alert.setMessageText(name)
        (alert.actionSection.actions as ArrayList<*>).clear()
        alert.reloadActions()
        alert.reloadData()
        alert.showSpinner()
        controller.folderService().createFolder(name, controller.parentFolder, MultiCallback(7, controller, alert))
        return Unit
      }
      6 -> {
        val controller = first as CreateFolderController
        val action = second as StyleBinding
        val text = p1 as String
        val alert = controller.alert
        if (alert != null) {
          // The action is enabled only while the text is non-empty. With no alert present, nothing
          // happens.
          if (text.length >= 1) {
            alert.setActionEnabled(action, true)
          } else {
            alert.setActionEnabled(action, false)
          }
        }
        return Unit
      }
      7 -> {
        val alert = first as AlertController
        val token = second as CancellationToken
        p1 as StyleBinding
        alert.setTitleText(StringUtils.localized("Cancel"))
        alert.reloadData()
        // The token is flagged before onCancel runs, so code reacting to the cancel already sees
        // it as cancelled.
        token.isCancelled = true
        val onCancel = token.onCancel as Function0<*>?
        if (onCancel != null) {
          onCancel()
        }
        return Unit
      }
      8 -> {
        val account = first as CloudAccount
        val controller = second as AccountSettingsController
        p1 as StyleBinding
        val db = AppDatabase.vault
        val type = account.type
        val login = account.login
        val record = db.findAccount(type, login)
        // A stored numeric payload other than 0 in the first credential marks a linked account.
        // That account is cleaned up on a background queue before sign-out. Throws if the
        // credentials list is empty.
        if (record != null && Helpers.numberValue(record.credentials()[0].payload()) != 0) {
          val linkedAccount = Helpers.resolve(record.credentials()[0].payload()) as CloudAccount
          Helpers.runAsync(Queues.background, MultiRunnable(db, linkedAccount, 1))
        }
        val provider = CloudProvider(account.type)
        CloudAuthenticators.forProvider(provider).signOut(controller, account, MultiCallbackHandler(2))
        return Unit
      }
      9 -> {
        val row = first as IconRowView
        val view = second as IconRowView
        val maker = p1 as ConstraintMaker
        maker.leading.equalTo(d_2.x(row.iconView).trailing)
        maker.height.matchView(view)
        maker.trailing.equalTo(d_2.x(row.accessoryView).leading)
        maker.centerY.alignWith(view)
        return Unit
      }
      10 -> {
        val row = first as RowView
        val anchor = second as Ref.ObjectRef<*>
        val maker = p1 as ConstraintMaker
        val leading = maker.leading
        // Width equals the superview's width plus the row spacing.
        maker.width.matchSuperview().adding(Helpers.numberValue(row.spacing))
        maker.height.matchSuperview()
        maker.centerY.alignWithSuperview()
        // The anchor holds the previously laid-out view. When it is null, this view is the first
        // and starts at the superview's leading edge; otherwise it follows the anchor.
        val anchorView = anchor.element
        if (anchorView == null) {
          leading.equalToSuperview()
        } else {
          leading.equalTo(d_2.x(anchorView as View).trailing)
        }
        return Unit
      }
      11 -> {
        val row = first as RowView
        val button = second as UIButton
        val maker = p1 as ConstraintMaker
        // Width is 0.75 of the icon view's height, and height is 0.75 of the superview's, centred
        // on the button.
        maker.width.proportionalTo(d_2.x(row.iconView).height).multipliedBy(0.75f)
        maker.height.matchSuperview().multipliedBy(0.75f)
        maker.centerY.alignWithSuperview()
        maker.centerX.alignWith(button)
        return Unit
      }
      12 -> {
        val panel = first as PanelController
        val root = second as SafeAreaView
        val maker = p1 as ConstraintMaker
        maker.top.equalTo(d_2.x(panel.headerView()).bottom)
        maker.leading.equalToView(root.safeAreaLayoutGuide)
        maker.bottom.equalToSuperview()
        maker.trailing.equalToView(root.safeAreaLayoutGuide)
        return Unit
      }
      13 -> {
        val anchor = first as Ref.ObjectRef<*>
        val panel = second as PanelView
        val maker = p1 as ConstraintMaker
        val leading = maker.leading
        val anchorView = anchor.element
        if (anchorView == null) {
          // The first item is inset by the panel's leading inset; later ones sit 10 dp after the
          // previous item.
          leading.equalToSuperview().offsetBy(panel.leadingInset)
        } else {
          leading.equalTo(d_2.x(anchorView as View).trailing).offset(MathUtils.dp(10))
        }
        maker.top.equalTo(d_2.x(panel.titleLabel).bottom).offset(MathUtils.dp(15))
        maker.height.equalToConstant(MathUtils.dp(20))
        // A constant of -2 is passed as width and is left unchanged.
        maker.width.equalToConstant(-2)
        return Unit
      }
      14 -> {
        val controller = first as PresentableController
        val completion = second as Function0<*>?
        p1 as StyleBinding
        // Dismisses first, then runs the optional completion.
        controller.dismissWith(ModalTransition(0), true)
        if (completion != null) {
          completion()
        }
        return Unit
      }
      15 -> {
        val notice = first as Notice
        val completion = second as Function0<*>?
        p1 as StyleBinding
        val payload = notice.payload as JsonObject
        val url = payload.value("url").stringValue()
        // Opens the notice's "url" payload with an ACTION_VIEW intent. The flag 268435456 is
        // FLAG_ACTIVITY_NEW_TASK, which startActivity needs outside an Activity context.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        // If the launch fails, the exception is swallowed and the completion is skipped.
        try {
          intent.addFlags(268435456)
          c_2.i().startActivity(intent)
          if (completion != null) {
            completion()
          }
        } catch (e: Throwable) {
        }
        return Unit
      }
      16 -> {
        val banner = first as PromoBannerView
        val view = second as PromoBannerView
        val maker = p1 as ConstraintMaker
        maker.width.matchSuperview()
        maker.bottom.equalTo(d_2.x(banner.buttonView).top)
        maker.height.equalToConstant(95.0f)
        maker.centerX.alignWith(view)
        return Unit
      }
      17 -> {
        val asset = first as VaultAsset
        val cell = second as ThumbnailCell
        val notification = p1 as Notification
        val changedAsset = notification.payload as VaultAsset
        // Reacts only to change notifications for the asset this cell shows.
        if (changedAsset.id == asset.id) {
          // A fresh token lets the load task tell whether the cell was reused meanwhile.
          val token = Random.nextInt()
          cell.loadToken = token
          val job = cell.loadJob
          // Cancels the previous load, shows the placeholder, then starts a new load tagged with
          // the fresh token.
          if (job != null) {
            job.cancel()
          }
          cell.imageView.setImageResource(R.drawable.ic_default_thumbnail)
          cell.loadJob = Async.start(Queues.background, ThumbnailLoadTask(asset, cell, token, null, 0))
          cell.asset = asset
        }
        return Unit
      }
      18 -> {
        val alert = first as TextInputAlert
        val action = second as StyleBinding
        val text = p1 as String
        // The action is enabled only for non-empty text.
        alert.setActionEnabled(action, if (text.length <= 0) false else true)
        return Unit
      }
      19 -> {
        val heightRef = first as Ref.FloatRef
        val controller = second as RenameController
        val maker = p1 as ConstraintMaker
        maker.width.matchSuperview()
        maker.height.equalToConstant(heightRef.element)
        maker.centerX.alignWithSuperview()
        maker.bottom.equalToView(controller.rootView().safeAreaLayoutGuide)
        return Unit
      }
      20 -> {
        val alert = first as AlertController
        val controller = second as RenameController
        p1 as StyleBinding
        // A null text field or text does nothing. An invalid name shows a toast and keeps the
        // alert open.
        val name = alert.textField()?.text?.toString()
        if (name != null) {
          val error = controller.validateName(name)
          if (error != null) {
            Toast.makeText(controller.requireContext(), error, 0).show()
          } else {
            alert.close()
          }
        }
        return Unit
      }
      21 -> {
        val root = first as SafeAreaView
        val controller = second as AlbumHeaderController
        val maker = p1 as ConstraintMaker
        maker.bottom.equalToView(root.safeAreaLayoutGuide)
        maker.leading.equalToSuperview()
        maker.trailing.equalToSuperview()
        maker.height.equalToConstant(controller.barHeight)
        return Unit
      }
      22 -> {
        val controller = first as AlbumDetailController
        val alert = second as TextInputAlert
        val name = p1 as String?
        if (name != null && name.length != 0 && name != controller.album.name && name.length > 0) {
          try {
            VaultDatabase.instance.renameAlbum(controller.album, name)
            controller.pendingName = null
            alert.close()
            // The album is reloaded after the rename; the old object is kept if the lookup returns
            // null.
            val refreshedAlbum = AppDatabase.vault.albumById(controller.album.id)
            if (refreshedAlbum != null) {
              controller.album = refreshedAlbum
            }
            val view: UICollectionView = controller.collectionView()
            view.J0(listOf(listOf(0, 0)), null)
          } catch (e: Exception) {
            // Any exception other than AlbumNameError makes this cast throw.
            val error = e as AlbumNameError
            alert.dismiss(true, null, MultiHandler(7, controller, error))
          }
        } else {
          alert.close()
        }
        return Unit
      }
      23 -> {
        val row = first as AlbumRowView
        val anchor = second as Ref.ObjectRef<*>
        val maker = p1 as ConstraintMaker
        val top = maker.top
        // Rows stack vertically. The first is placed at the superview's top, each later one under
        // the previous, and each is 44 dp tall.
        maker.leading.equalTo(d_2.x(row.iconView).trailing).offset(MathUtils.dp(31))
        maker.trailing.equalToSuperview().offset(-MathUtils.dp(3))
        val anchorView = anchor.element
        if (anchorView == null) {
          top.equalToSuperview()
        } else {
          top.equalTo(d_2.x(anchorView as View).bottom)
        }
        maker.height.equalToConstant(MathUtils.dp(44))
        return Unit
      }
      24 -> {
        val anchor = first as Ref.ObjectRef<*>
        val view = second as UIView
        val maker = p1 as ConstraintMaker
        val leading = maker.leading
        maker.centerY.alignWithSuperview()
        val anchorView = anchor.element
        if (anchorView == null) {
          leading.equalToSuperview()
        } else {
          leading.equalTo(d_2.x(anchorView as View).trailing)
        }
        // Each item takes one seventh of the view's width.
        maker.width.proportionalTo(d_2.x(view).width).multipliedBy(1.toFloat() / 7.toFloat())
        maker.height.matchSuperview()
        return Unit
      }
      25 -> {
        val view = first as UIView
        val badge = second as PlainView
        val maker = p1 as ConstraintMaker
        maker.left.equalTo(d_2.x(view).left).offset(12)
        maker.top.equalToSuperview()
        maker.right.equalTo(d_2.x(badge).right).offset(-8)
        return Unit
      }
      26 -> {
        val view = first as UIView
        val label = second as UILabel
        val maker = p1 as ConstraintMaker
        maker.left.equalTo(d_2.x(view).left).offset(12)
        maker.right.equalToSuperview()
        maker.top.equalTo(d_2.x(label).bottom).offset(4)
        maker.bottom.equalToSuperview().offset(2)
        maker.height.equalToConstant(-2)
        return Unit
      }
      27 -> {
        val card = first as CardView
        val view = second as CardView
        val maker = p1 as ConstraintMaker
        maker.bottom.equalTo(d_2.x(card.footerView).top)
        maker.height.equalToConstant(95.0f)
        maker.trailing.equalToView(view).offsetBy(-20.0f)
        maker.leading.equalTo(d_2.x(card.iconView).trailing)
        return Unit
      }
      28 -> {
        val batch = first as AssetBatch
        val album = second as AlbumInfo
        val succeeded = p1 as Boolean
        // A failed album's id goes into failedIDs; a successful one adds its assets. Either way
        // the count advances once per album before progress is reported.
        if (!succeeded) {
          (batch.failedIDs as HashSet<Any?>).add(album.id)
        } else {
          val assets = batch.assets as ArrayList<Any?>
          Helpers.appendAll(assets, AppDatabase.vault.assetsIn(album))
        }
        batch.processedCount++
        batch.notifyProgress()
        return Unit
      }
      30 -> {
        @Suppress("UNCHECKED_CAST")
        (first as () -> Unit)()
        return Unit
      }
      else -> {
        val result = first as AtomicReference<Any?>
        val latch = second as CountDownLatch
        val error = p1 as Throwable?
        if (error != null) {
          // Keep only the first failure reported.
          val failure = Result.failure<Any?>(error)
          // Retries the CAS while the slot is still empty. Once any failure is stored, later ones
          // are dropped.
          while (!result.compareAndSet(null, failure) && result.get() == null) {
          }
        }
        // The latch always counts down, on success and on failure, so a waiter is never left
        // blocked.
        latch.countDown()
        return Unit
      }
    }
  }
}
