/*
 * Runs one of many small callbacks chosen by an integer kind, reading its two captured values from
 * first and second and its argument from p1. What first, second and p1 must hold depends on the
 * kind, so a mismatched pairing throws ClassCastException only when the callback is invoked. Some
 * kinds react to alert button taps or text edits, and many fill a ConstraintMaker layout block.
 * The fallback kind records an error into a shared AtomicReference and counts down a
 * CountDownLatch.
 */
package app.cloud.drive

import app.model2.TagSettingsFragment as AlbumDetailController
import app.model2.ColorGridCell as AlbumRowView
import alert2.ButtonConfig as StyleBinding
import alert2.AlertViewController as AlertController
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.UICollectionView
import app.belbevel.PlainView
import app.cloud.ui.CloudItemListFragment as CreateFolderController
import cn.evnemex.pv.pvbloc.AlbumNameError
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.AppContext
import com.bumptech.glide.d_2
import signal.CancelSignal
import app.ui2.VaultAssetPageViewController
import app.ui2.ViewHolderRecord
import app.ui2.TextInputDialog
import handlers.MultiHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.MathUtils
import app.ui.menu.SettingsItem
import app.startup.StartupAction as Notice
import app.settings3.SlideShowFragment as PanelController
import app.settings3.StyleHolder as PanelView
import app.editor.undo.TabBarView as RowView
import cn.evnemex.pv.database.VaultDatabase
import app.ui.ConstraintMaker
import app.ui.CallbackLambda as MultiCallback
import app.ui.TaskContinuation as MultiSuspendLambda
import app.ui.TransitionFragment
import util.AppDatabase
import util.Helpers
import app.ui3.CroppedBitmap
import app.ui3.JsonValue
import app.util.StringUtils

/**
 * Any kind not matched in invoke falls to the else branch, which expects first to be an
 * AtomicReference and second to be a CountDownLatch.
 */
class MultiActionLambda(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Unit> {

  /** Kind 30: a transfer task's preview is ready; the screen's [action] runs, whatever the preview. */
  constructor(action: () -> Unit) : this(30, action, null)

  /**
   * The cast of p1 to StyleBinding in kinds 5, 7, 14, 15 and 20 is made even though the value is
   * unused, so an argument of another type throws.
   */
  override operator fun invoke(p1: Any?): Unit {
    when (kind) {
      1 -> {
        val alert = first as AlertController
        val screen = second as SettingsItem
        val adError = p1 as String
        // Kind 1 logs the ad error text first, then hands the same text to a coroutine body built
        // with the alert and screen.
        Helpers.logEvent("admob_reward_failed_load", mapOf("placement" to "nearby_drop", "error" to adError))
        // MainScope() makes a new scope on the main dispatcher for each call, so this coroutine is
        // not cancelled by any scope held here.
        MainScope().launch(block = MultiSuspendLambda(adError, alert, screen, null, 25) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        return Unit
      }
      5 -> {
        val alert = first as AlertController
        val controller = second as CreateFolderController
        p1 as StyleBinding
        // The !! throws NullPointerException if the alert has no text field.
        val textField = alert.textField()!!
        val name = textField.text.toString()
        // With the field disabled, the name already read cannot be edited while the folder request
        // is pending.
        textField.isEnabled = false
        val title = Helpers.localizedString("Creating folder", "Creating folder") + "..."
        alert.setTitleText(title)
        alert.setMessageText(name)
        (alert.actionSection.actions as ArrayList<*>).clear()
        alert.reloadActions()
        alert.reloadData()
        alert.showSpinner()
        // The result of createFolder is delivered to MultiCallback kind 7, built with the
        // controller and this alert.
        controller.cloudDriveService.createFolder(name, controller.selectedItem, MultiCallback(7, controller, alert))
        return Unit
      }
      6 -> {
        val controller = first as CreateFolderController
        val action = second as StyleBinding
        val text = p1 as String
        val alert = controller.alertController
        if (alert != null) {
          // For example, "" disables the action and "a" enables it. Nothing happens if the
          // controller currently has no alert.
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
        val token = second as CancelSignal
        p1 as StyleBinding
        alert.setTitleText(StringUtils.localized("Cancel"))
        alert.reloadData()
        // The token is marked cancelled before onCancel runs, so code inside onCancel already sees
        // isCancelled as true.
        token.isCancelled = true
        val onCancel = token.onCancel as Function0<*>?
        if (onCancel != null) {
          onCancel()
        }
        return Unit
      }
      10 -> {
        val row = first as RowView
        val anchor = second as Ref.ObjectRef<*>
        val maker = p1 as ConstraintMaker
        val leading = maker.leading
        // Each button takes an equal share of the superview's width.
        maker.width.matchSuperview().multipliedBy(1.toFloat() / row.items.size.toFloat())
        maker.height.matchSuperview()
        maker.centerY.alignWithSuperview()
        // The ObjectRef is shared, so the element it holds at call time decides the result. Null
        // pins the view to the superview's leading edge. Otherwise the view starts at the anchor's
        // trailing edge.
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
        // The width is 0.75 of the row's height and the height is 0.75 of the superview's height.
        // This gives a view three quarters of the row's height, centred on the button.
        maker.width.proportionalTo(d_2.x(row).height).multipliedBy(0.75f)
        maker.height.matchSuperview().multipliedBy(0.75f)
        maker.centerY.alignWithSuperview()
        maker.centerX.alignWith(button)
        return Unit
      }
      12 -> {
        val panel = first as PanelController
        val root = second as ViewHolderRecord
        val maker = p1 as ConstraintMaker
        // The content fills the area below the header down to the superview's bottom, between the
        // safe-area edges.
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
        // The first view is inset by panel.leadingInset. Later views sit 10 dp after the previous
        // one, and each is 15 dp below the title and 20 dp high.
        if (anchorView == null) {
          leading.equalToSuperview().offsetBy(panel.leadingInset)
        } else {
          leading.equalTo(d_2.x(anchorView as View).trailing).offset(MathUtils.dp(10))
        }
        maker.top.equalTo(d_2.x(panel.titleLabel).bottom).offset(MathUtils.dp(15))
        maker.height.equalToConstant(MathUtils.dp(20))
        maker.width.equalToConstant(-2)
        return Unit
      }
      14 -> {
        val controller = first as TransitionFragment
        val completion = second as Function0<*>?
        p1 as StyleBinding
        // The completion is not passed to dismiss; it runs as soon as dismiss returns.
        controller.dismiss(true, null, null)
        if (completion != null) {
          completion()
        }
        return Unit
      }
      15 -> {
        val notice = first as Notice
        val completion = second as Function0<*>?
        p1 as StyleBinding
        val payload = notice.payload as JsonValue
        val url = payload.value("url").stringValue()
        // Uri.parse is outside the try block, and only the steps after it are covered by the
        // catch.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        try {
          // NEW_TASK is needed because the activity is started from the application context rather
          // than from an activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          AppContext.get().startActivity(intent)
          // The completion runs only if startActivity did not throw. Any Throwable, such as a
          // missing handler for the URL, is silently dropped.
          if (completion != null) {
            completion()
          }
        } catch (e: Throwable) {
        }
        return Unit
      }
      18 -> {
        val alert = first as TextInputDialog
        val action = second as StyleBinding
        val text = p1 as String
        // This is the same rule as kind 6, applied to a TextInputDialog: empty text disables the
        // action.
        alert.setActionEnabled(action, if (text.length <= 0) false else true)
        return Unit
      }
      20 -> {
        val alert = first as AlertController
        val controller = second as VaultAssetPageViewController
        p1 as StyleBinding
        val name = alert.textField()?.text?.toString()
        if (name != null) {
          // saveRenameResult returns an error message or null. On an error a toast is shown and
          // the alert stays open for another try. A missing text field does nothing.
          val error = controller.saveRenameResult(name)
          if (error != null) {
            Toast.makeText(controller.requireContext(), error, Toast.LENGTH_SHORT).show()
          } else {
            alert.close()
          }
        }
        return Unit
      }
      22 -> {
        val controller = first as AlbumDetailController
        val alert = second as TextInputDialog
        val name = p1 as String?
        if (name != null && name.length != 0 && name != controller.album.name && name.length > 0) {
          try {
            VaultDatabase.instance.renameAlbum(controller.album, name)
            alert.close()
            // The album is reloaded by id so the controller holds the renamed copy. The old object
            // is kept if the lookup returns null.
            val refreshedAlbum = app.vault.VaultBloc.getTagById(controller.album.albumId)
            if (refreshedAlbum != null) {
              controller.album = refreshedAlbum
            }
            val view: UICollectionView = controller.collectionView
            view.J0(listOf(listOf(0, 0)), null)
          } catch (e: Exception) {
            // The caught exception is cast to AlbumNameError and passed, with the controller, to
            // MultiHandler kind 7, which is given to dismiss.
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
        // The row starts 31 dp after the icon, ends 3 dp inside the superview and is 44 dp high.
        // It is stacked under the anchor, or at the top when the anchor is null.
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
        // This makes seven equal columns. For example, a 350-wide view gives each column a width
        // of 50.
        maker.width.proportionalTo(d_2.x(view).width).multipliedBy(1.toFloat() / 7.toFloat())
        maker.height.matchSuperview()
        return Unit
      }
      25 -> {
        val view = first as UIView
        val badge = second as PlainView
        val maker = p1 as ConstraintMaker
        // The left edge is 12 from the view's left, and the right edge is 8 inside the badge's
        // right edge.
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
        // The top sits 4 below the label, with the bottom edge offset by 2 from the superview.
        maker.top.equalTo(d_2.x(label).bottom).offset(4)
        maker.bottom.equalToSuperview().offset(2)
        maker.height.equalToConstant(-2)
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
          // compareAndSet succeeds only while nothing is stored. If an earlier failure is present,
          // the call fails and the non-null get() ends the loop, leaving that earlier failure in
          // place.
          while (!result.compareAndSet(null, failure) && result.get() == null) {
          }
        }
        // The latch counts down on every call, whether it succeeded or failed. A waiter on a latch
        // of N is therefore released after N reports.
        latch.countDown()
        return Unit
      }
    }
  }
}
