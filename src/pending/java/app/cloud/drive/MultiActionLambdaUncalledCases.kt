// MultiActionLambda's kinds that nothing in the program creates (0, 2, 3, 4, 8, 9, 16, 17, 19, 21, 27,
// 28): no caller passes these ints (`new MultiActionLambda(2, a, b)`), and nothing calls the kind-0
// constructor (importer, asset, folder). They are UI and import pieces of another version of the
// program (AlbumViewController, ImagePickerController, AccountSettingsController, ...). Their
// branches and that constructor are moved here unchanged from MultiActionLambda.kt; nothing
// creates them, and this file stays out of the build (see the README).
// Kind 4 (a loaded image into the cell still bound to its task): StickerPickerFragment's
// `MultiActionLambda(4, bar)` is a constraint block with one captured value, not this case.

package app.cloud.drive

import accounts.findAccount
import albums.AlbumHeaderController
import auth.CloudAuthenticators
import batch.AssetBatch
import cards.CardView
import cloudui.AccountSettingsController
import cloudui.MultiCallbackHandler
import cn.evnemex.pv.R
import controllers.ThumbnailLoadTask
import database.AlbumInfo
import database.CloudAccount
import app.vault2.VaultAsset
import vault2.CloudItem
import folders.MultiRunnable
import gallery.AlbumViewController
import gallery.ImagePickerController
import kotlin.random.Random
import preview.PreviewView
import promo.PromoBannerView
import providers.CloudProvider
import rows.IconRowView
import thumbnails.ThumbnailCell
import util.Async
import util.Notification
import util.Queues
import util.TaskRunner
import cells.ImageCell
import tasks.LoadTask
import app.ui3.CroppedBitmap
import alert2.ButtonConfig as StyleBinding
import app.ui.ConstraintMaker
import app.ui.TaskContinuation as MultiSuspendLambda
import app.util.StringUtils
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Ref
import util.AppDatabase
import util.Helpers

private class MultiActionLambdaUncalledCases(val kind: Int, val first: Any?, val second: Any?) {

  /**
   * Always builds kind 0. The importer is accepted but not stored.
   */
  constructor(importer: CloudAssetImporter, asset: VaultAsset, destinationFolder: CloudItem) : this(0, asset, destinationFolder)

  operator fun invoke(p1: Any?): Any? {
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
        val image = p1 as CroppedBitmap
        // Only show the image if the cell is still bound to the task that loaded it.
        if (task === cell.taskReference?.get()) {
          cell.imageView.setImage(image)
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
    }
    return Unit
  }
}
