/*
 * Routes one two-argument callback type to eighteen numbered handlers plus a fallback, chosen by
 * kind, and each handler casts the captured target and both arguments to the types it expects. The
 * handlers cover fragment-result listeners, a vault asset comparator, throttled progress reports,
 * biometric results, cloud transfer speed updates, eraser and mosaic brush strokes, product list
 * checks, price labels and a character search. Every cast is unchecked, so a kind paired with the
 * wrong target or argument types throws ClassCastException when invoked. Kinds 1, 3, 7 and 14
 * return a value the caller uses; every other kind returns Unit.
 */
package app.ui

import kotlinx.coroutines.launch
import androidx.fragment.app.clearFragmentResultListener
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import app.ads.RewardAdAlert
import app.ads.RewardAdAlertAction
import app.albumlist.PanelListener
import renralix.CloudSyncContinuation
import app.billing.MembershipProduct
import app.billing.ProductInfo
import app.calculator.CalculatorFragment
import app.cloud2.CloudStatusUtility
import app.cloud2.CloudSyncManager
import app.editor.EditState
import app.editor.UndoManager
import app.editor2.AlbumFragment
import app.editor2.ViewUtils
import app.events.SettingsEvents
import app.grid.PhotoGridFragment
import app.jobs.ConstraintActionHandler
import app.jobs.RestoreResultCoroutine
import app.jobs.VipRestoreFragment
import app.garvito.RestartPreviewContinuation
import app.garvito.ScannerFragment
import app.passcode.PasswordFragment
import app.prefs.AppPrefs
import app.settings.DeveloperSettingsFragment
import app.settings.SettingsViewController
import app.sortoptions.FileSortOrder
import app.ui.menu.SettingsItem
import app.ui3.BlockingDispatcher
import app.ui3.CgPoint
import app.ui3.CroppedBitmap
import app.ui3.EventBus
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.describeThrowable
import app.ui3.logDebug
import app.ui3.toSafeString
import app.vault.ProgressLambda
import app.vault.VaultEditTask
import app.vault2.VaultAsset
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import cloud.rallalin.Cloud3rdDownloadTask
import cloud.rallalin.Cloud3rdUploadTask
import cloud.rallalin.Cloud3rdUploadTaskSession
import cloud.rallalin.ProgressReportCoroutine
import cn.evnemex.pv.PVApplication
import notifications.postEvent
import kotlin.jvm.internal.Ref
import app.prefs.AppPrefs as AppPrefsHolder

/**
 * Two-argument callback whose behaviour is selected by [kind]; [target] is the captured receiver.
 */
class CallbackAdapter(val kind: Int, val target: Any?) : (Any?, Any?) -> Any? {

    /** The device link's and the comparators' name for invoke. */
    fun dispatch(first: Any?, second: Any?): Any? = invoke(first, second)

    /**
     * Any kind outside 0 to 17 reaches the else branch, which casts target to PhotoGridFragment,
     * so an unknown kind fails unless the target happens to be one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> kotlin.run {
            val fragment = target as TransitionFragment
            // The request key must be a String, but this branch never reads it.
            first as String
            val bundle = second as Bundle
            val fromResultCtx = bundle.getSerializable("COMMONRESULT_BUNDLE_KEY")
            val dismissArg = bundle.getSerializable("AdditionalDismissArg")
            // A missing class name becomes "", so onFragmentResult never receives a null class
            // name; missing serializable entries arrive as null.
            val className = bundle.getString("COMMONRESULT_BUNDLE_CLASS_NAME_KEY") ?: ""
            // The fragment's result hook gets the three values.
            fragment.onFragmentResult(className, fromResultCtx, dismissArg)
            Unit
        }
        // Comparator for VaultAsset that returns a negative, zero or positive Int.
        1 -> kotlin.run {
            val order = target as FileSortOrder
            val lhs = first as VaultAsset
            val rhs = second as VaultAsset
            // Descending orders swap lhs and rhs instead of negating. For example, FILE_NAME_DESC
            // with "a" and "b" gives "b".compareTo("a") > 0, so "b" sorts first. The CUSTOM_ORDER
            // pair compares mediaType, and any unlisted order gives 0, leaving only the size
            // tie-break.
            val a = when {
                order == FileSortOrder.FILE_NAME_ASC -> lhs.fileName.compareTo(rhs.fileName)
                order == FileSortOrder.FILE_NAME_DESC -> rhs.fileName.compareTo(lhs.fileName)
                order == FileSortOrder.CREATE_DATE_ASC -> lhs.createDate.compareTo(rhs.createDate)
                order == FileSortOrder.CREATE_DATE_DESC -> rhs.createDate.compareTo(lhs.createDate)
                order == FileSortOrder.IMPORT_DATE_ASC -> lhs.importDate.compareTo(rhs.importDate)
                order == FileSortOrder.IMPORT_DATE_DESC -> rhs.importDate.compareTo(lhs.importDate)
                order == FileSortOrder.CUSTOM_ORDER -> lhs.mediaType.compareTo(rhs.mediaType)
                order == FileSortOrder.CUSTOM_ORDER_DESC -> rhs.mediaType.compareTo(lhs.mediaType)
                // A null extraId counts as 0L, so in ascending order an asset without one sorts
                // before any asset with a positive extraId.
                order == FileSortOrder.FILE_SIZE_ASC -> (lhs.extraId ?: 0L).compareTo(rhs.extraId ?: 0L)
                order == FileSortOrder.FILE_SIZE_DESC -> (rhs.extraId ?: 0L).compareTo(lhs.extraId ?: 0L)
                else -> 0
            }
            // Ties always fall back to ascending size, whatever the chosen order.
            if (a == 0) lhs.sizeBytes.compareTo(rhs.sizeBytes) else a
        }
        2 -> (target as RewardAdAlert).let { self ->
            self.clearFragmentResultListener("VIP_BUY_FRAGMENT_RESULT_KEY")
            self.dismiss(true, null, RewardAdAlertAction(self, 1))
            Unit
        }
        // Progress callback returning Boolean: false while the fragment is refreshing, with
        // nothing reported, otherwise true.
        3 -> kotlin.run {
            val fragment = target as DeveloperSettingsFragment
            val from = first as Int
            val to = second as Int
            when {
                fragment.refreshing -> false
                else -> {
                    val now = com.google.android.gms.internal.measurement.t_2.a()
                    // Report consecutive steps immediately, otherwise at most twice a second.
                    if (from + 1 == to || now - fragment.startTime > 0.5) {
                        BlockingDispatcher().launch(ProgressLambda(fragment, from, to, null, 1))
                        // startTime moves only when a report is launched, so the gap is always
                        // measured from the last report, not from the last call.
                        fragment.startTime = now
                    }
                    true
                }
            }
        }
        4 -> kotlin.run {
            val fragment = target as CalculatorFragment
            val requestKey = first as String
            val bundle = second as Bundle
            // Results under any other request key are ignored.
            if (requestKey == "FINGERPRINT_DIALOG_REQUEST_KEY") {
                // Both entries must be present Booleans; a missing or other-typed value makes the
                // cast throw.
                val cancelled = bundle.get("FINGERPRINT_DIALOG_RESULT_KEY_CANCELLED") as Boolean
                val success = bundle.get("FINGERPRINT_DIALOG_RESULT_KEY_SUCCESS") as Boolean
                // Success is tested first, so if both flags are true the success path runs; if
                // neither is true, fingerprintShown keeps its value.
                when {
                    success -> {
                        AppPrefs.setCalculatorInputGuideDone(true)
                        val main = fragment.activity as? MainActivity
                        if (main != null && !main.isLockFragmentShown()) {
                            // The application flag is read and then cleared, so only the first
                            // success after it is set takes the fake-mode branch; later successes
                            // dismiss.
                            val isFake = PVApplication.flag
                            PVApplication.flag = false
                            if (!isFake) {
                                fragment.dismissInternal(false, null, false, ActionCallback(12))
                            } else {
                                logDebug("CalculatorFragment", "PasswordViewController: biometrics success, password is not root vc, old mode is fake, notify fakePasswordModeChanged")
                                postEvent("fakePasswordModeChanged", EventBus.instance, null)
                            }
                        } else {
                            logDebug("CalculatorFragment", "PasswordViewController: biometrics success, password is root vc, notify fakePasswordModeChanged")
                            postEvent("fakePasswordModeChanged", EventBus.instance, null)
                        }
                        fragment.fingerprintShown = false
                    }
                    cancelled -> fragment.fingerprintShown = false
                }
            }
            Unit
        }
        5 -> kotlin.run {
            val task = target as Cloud3rdDownloadTask
            val speed = first as Float
            val time = second as Long
            // The task keeps the latest speed and timestamp, and the same two values are also
            // passed to the report coroutine.
            task.speed = speed
            task.lastUpdate = time
            BlockingDispatcher().launch(ProgressReportCoroutine(task, speed, time, null))
            Unit
        }
        6 -> kotlin.run {
            // Same as kind 5, applied to an upload task.
            val task = target as Cloud3rdUploadTask
            val speed = first as Float
            val time = second as Long
            task.speed = speed
            task.lastUpdate = time
            BlockingDispatcher().launch(ProgressReportCoroutine(task, speed, time, null))
            Unit
        }
        7 -> kotlin.run {
            val session = target as Cloud3rdUploadTaskSession
            val key = first as String
            val ifWant = second as Function1<Any?, Any?>
            // The block handed to the queue can write into result.element. The value is read after
            // runBlocking returns and stays null unless the block assigned it.
            val result = Ref.ObjectRef<String?>()
            session.assetToFileIdQueue.runBlocking(ChildAlbumsFragment(session, key, ifWant, result, 2))
            result.element
        }
        8 -> (target as SettingsViewController).let { view ->
            SettingsEvents.shared.notifyChanged()
            view.clearFragmentResultListener("VIP_BUY_FRAGMENT_RESULT_KEY")
            Unit
        }
        9 -> (target as SettingsItem).let { item ->
            val controller = item.panelController
            // With no panel controller, only the change notification happens.
            if (controller != null) {
                controller.clearFragmentResultListener("EMAIL_SETTING_FRAGMENT_RESULT_KEY")
            }
            SettingsEvents.shared.notifyChanged()
            Unit
        }
        // Drawing gesture handler. State 0 records the starting point, state 1 pushes the current
        // draw-view image onto the undo stack, and state 2 paints one segment. Any other state
        // does nothing.
        10 -> kotlin.run {
            val fa = target as AlbumFragment
            val state = first as Int
            val point = second as CgPoint
            when (state) {
                0 -> fa.lastPoint = point
                // The undo push is skipped when the draw view or its image is null.
                1 -> if (fa.editorView().drawView != null) {
                    val image = fa.editorView().drawView!!.image
                    if (image != null) {
                        UndoManager.shared.push(image)
                    }
                }
                2 -> if (fa.editState != null) {
                    // The brush shrinks as zoom grows. With minimumZoomScale 1 and zoomScale 2,
                    // 0.5^1.3 ≈ 0.406, so a brushSize of 20 gives a lineWidth of about 8.1 before
                    // density is applied.
                    val pow = Math.pow((fa.editorView().minimumZoomScale / fa.editorView().zoomScale).toDouble(), 1.3)
                    val tool = fa.editState!!._mosaicTool
                    // State 2 needs lastPoint from an earlier state 0 and a non-null draw view;
                    // otherwise the !! throws.
                    val from = fa.lastPoint!!
                    val lineWidth = (fa.brushSize * pow).toFloat()
                    val drawView = fa.editorView().drawView!!
                    val edit = fa.editState
                    val result: CroppedBitmap?
                    if (tool.name == "eraser") {
                        if (edit != null) {
                            val scale = edit.scale
                            // Dividing by edit.scale maps view coordinates onto the contextSize
                            // image. With scale 2, the point (100, 40) becomes (50, 20).
                            val start = CgPoint(from.x / scale, from.y / scale)
                            val end = CgPoint(point.x / scale, point.y / scale)
                            val size = edit.contextSize
                            // A fresh transparent bitmap of contextSize is built for every segment
                            // and holds only this stroke.
                            val stroke = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(stroke)
                            val density = PVApplication.density
                            val paint = Paint()
                            // Stroke width is lineWidth scaled by screen density, with round caps
                            // so consecutive segments join smoothly.
                            paint.strokeWidth = lineWidth * density
                            paint.color = UiColor.brushColor.resolve()
                            paint.style = Paint.Style.STROKE
                            paint.strokeCap = Paint.Cap.ROUND
                            val path = Path()
                            path.moveTo(start.x, start.y)
                            path.lineTo(end.x, end.y)
                            canvas.drawPath(path, paint)
                            // Cut the stroke out of the accumulated image.
                            val erasePaint = Paint()
                            // With DST_OUT, the result pixels lose alpha where the stroke has
                            // alpha, so only the stroke's alpha affects the outcome, not its
                            // colour.
                            erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                            if (edit.resultImage == null) {
                                // The result image is created lazily on the first segment and then
                                // reused, so erasures build up across segments.
                                edit.resultImage = EditState.createImage(size)
                            }
                            val resultCanvas = Canvas(edit.resultImage!!.bitmap!!)
                            val srcRect = Rect(0, 0, stroke.width, stroke.height)
                            val dstWidth = edit.resultImage!!.bitmap!!.width
                            val dstHeight = edit.resultImage!!.bitmap!!.height
                            // The stroke is stretched to the result bitmap's own size, which
                            // matters if that differs from contextSize.
                            resultCanvas.drawBitmap(stroke, srcRect, Rect(0, 0, dstWidth, dstHeight), erasePaint)
                            result = edit.resultImage!!
                        } else {
                            result = null
                        }
                    } else {
                        if (edit != null) {
                            val scale = edit.scale
                            val start = CgPoint(from.x / scale, from.y / scale)
                            val end = CgPoint(point.x / scale, point.y / scale)
                            val size = edit.contextSize
                            val height = size.height.toInt()
                            val config = Bitmap.Config.ARGB_8888
                            val stroke = Bitmap.createBitmap(size.width.toInt(), height, config)
                            val canvas = Canvas(stroke)
                            val density = PVApplication.density
                            val paint = Paint()
                            paint.strokeWidth = lineWidth * density
                            paint.color = UiColor.brushColor.resolve()
                            paint.style = Paint.Style.STROKE
                            paint.strokeCap = Paint.Cap.ROUND
                            val path = Path()
                            path.moveTo(start.x, start.y)
                            path.lineTo(end.x, end.y)
                            canvas.drawPath(path, paint)
                            // Keep only the part of the mosaic image covered by the stroke.
                            val masked = Bitmap.createBitmap(size.width.toInt(), height, config)
                            val maskPaint = Paint()
                            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                            val maskedCanvas = Canvas(masked)
                            val mosaic = edit.mosaicImage.bitmap!!
                            val mosaicWidth = edit.mosaicImage.size.width.toInt()
                            val mosaicHeight = edit.mosaicImage.size.height.toInt()
                            val mosaicRect = Rect(0, 0, mosaicWidth, mosaicHeight)
                            // The mosaic is drawn first, scaled to contextSize. Then the stroke is
                            // drawn with DST_IN, which keeps mosaic pixels only where the stroke
                            // has alpha.
                            maskedCanvas.drawBitmap(mosaic, mosaicRect, Rect(0, 0, masked.width, masked.height), null)
                            val strokeRect = Rect(0, 0, stroke.width, stroke.height)
                            maskedCanvas.drawBitmap(stroke, strokeRect, Rect(0, 0, masked.width, masked.height), maskPaint)
                            if (edit.resultImage == null) {
                                edit.resultImage = EditState.createImage(size)
                            }
                            val resultCanvas = Canvas(edit.resultImage!!.bitmap!!)
                            val srcRect = Rect(0, 0, masked.width, masked.height)
                            val dstWidth = edit.resultImage!!.bitmap!!.width
                            val dstHeight = edit.resultImage!!.bitmap!!.height
                            // A null paint draws with normal source-over blending, so this
                            // segment's mosaic pixels are added on top of earlier segments in the
                            // result.
                            resultCanvas.drawBitmap(masked, srcRect, Rect(0, 0, dstWidth, dstHeight), null)
                            result = edit.resultImage!!
                        } else {
                            result = null
                        }
                    }
                    // The draw view shows the accumulated result, or null when there is no edit
                    // state.
                    drawView.image = result
                    // Advancing lastPoint makes the next segment start where this one ended, so a
                    // drag draws a continuous line.
                    fa.lastPoint = point
                }
            }
            Unit
        }
        11 -> kotlin.run {
            val callback = target as Function1<Int, Unit>
            val flag = first as Boolean
            val error = second as Throwable?
            BlockingDispatcher().launch(VaultEditTask(error, flag, callback, null, 3))
            Unit
        }
        12 -> kotlin.run {
            // The target is itself a two-argument callback that receives a Boolean and an optional
            // Throwable.
            val ctx = target as (Any?, Any?) -> Any?
            val lst = first as ArrayList<out ProductInfo>
            val err = second as Throwable?
            when {
                // An incoming error wins and is forwarded with false; the list is not examined.
                err != null -> ctx(false, err)
                else -> {
                    val arrayList = ArrayList<String>()
                    val lstIter = lst.iterator()
                    while (lstIter.hasNext()) arrayList.add(lstIter.next().productId)
                    when {
                        arrayList.size == 0 -> {
                            // An empty list with no error is reported as failure with a newly made
                            // exception, and only then logged.
                            ctx(false, Exception("No products info"))
                            logDebug("CommonUtility", "canShowBuyCloud no products info no error")
                        }
                        // The answer is true only when all four private cloud product ids are
                        // present. Extra ids do not matter, and missing any of the four gives
                        // false with no error.
                        arrayList.contains(MembershipProduct.privateCloudVipProduct.rawValue) &&
                        arrayList.contains(MembershipProduct.privateCloudSVipProduct.rawValue) &&
                        arrayList.contains(MembershipProduct.privateCloudOnlyVipProduct.rawValue) &&
                        arrayList.contains(MembershipProduct.privateCloudOnlySVipProduct.rawValue) -> ctx(true, null)
                        else -> ctx(false, null)
                    }
                }
            }
            Unit
        }
        13 -> kotlin.run {
            val fa = target as VipRestoreFragment
            val lst = first as ArrayList<ProductInfo>
            // Every known key is first reset to the localized failure text, so a product absent
            // from the list keeps that label. The second argument is never read.
            for (key in fa.productPrices.keys as Set<String>) {
                fa.productPrices.put(key, Localizer.localize("Failed to get price"))
            }
            val iter = lst.iterator()
            while (iter.hasNext()) {
                iter.next().let { info ->
                    val pid = info.productId
                    val pstr = info.priceStr
                    // The monthly product gets the Month pattern and the permanent product gets
                    // "%s BUY NOW". For example, priceStr "9.99" becomes "9.99 BUY NOW" when the
                    // localized text is unchanged. Any other id, including ones not already in the
                    // map, gets the Year pattern.
                    when {
                        pid == MembershipProduct.monthlyProduct.rawValue -> fa.productPrices.put(
                            pid, ViewUtils.concatFour(
                                "%s/",
                                Localizer.localize("Month"),
                                "  ",
                                Localizer.localize("BUY NOW")).format(pstr))
                        pid == MembershipProduct.permanentProduct.rawValue -> fa.productPrices.put(
                            MembershipProduct.permanentProduct.rawValue,
                            "%s ${Localizer.localize("BUY NOW")}".format(pstr))
                        else -> fa.productPrices.put(
                            pid, ViewUtils.concatFour(
                                "%s/",
                                Localizer.localize("Year"),
                                "  ",
                                Localizer.localize("BUY NOW")).format(pstr))
                    }
                }
            }
            // The restore result coroutine starts on the main scope only after every price label
            // has been written.
            kotlinx.coroutines.MainScope().launch(block = RestoreResultCoroutine(fa, null, 0) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            Unit
        }
        // Case-sensitive search for the first character from target at or after the start index in
        // second. It returns the index with length 1, or null if there is none. With ['-', '_']
        // over "a_b-c", start 0 gives Pair(1, 1) and start 2 gives Pair(3, 1).
        14 -> (target as CharArray).run {
            (first as CharSequence).indexOfAny(this, second as Int, false).let { i ->
                when {
                    i < 0 -> null
                    else -> Pair(i, 1)
                }
            }
        }
        15 -> kotlin.run {
            val fragment = target as ScannerFragment
            val ok = first as Boolean
            val message = second as String?
            fragment.processing = true
            // On success nothing else happens. A failure with a message shows an alert carrying
            // that message, and a failure without one relaunches the preview coroutine.
            if (!ok) {
                if (message != null) {
                    val alert = AlertViewController(
                        Localizer.localize("Failed to start transfer"),
                        null,
                        2)
                    alert.subtitle = message
                    alert.addAction(ButtonConfig(toSafeString(
                        "OK",
                        "OK"),
                        ButtonVariant.FILLED,
                        true,
                        ConstraintActionHandler(19, fragment) as Function1<*, *>))
                    alert.show(fragment, null)
                } else {
                    kotlinx.coroutines.MainScope().launch(block = RestartPreviewContinuation(fragment, null, 0) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
            }
            Unit
        }
        16 -> kotlin.run {
            // Handles fingerprint results the same way as kind 4, but for PasswordFragment, and
            // passes a different callback object to dismissInternal.
            val vc = target as PasswordFragment
            val requestKey = first as String
            val bundle = second as Bundle
            if (requestKey == "FINGERPRINT_DIALOG_REQUEST_KEY") {
                val cancelled = bundle.get("FINGERPRINT_DIALOG_RESULT_KEY_CANCELLED") as Boolean
                val isOk = bundle.get("FINGERPRINT_DIALOG_RESULT_KEY_SUCCESS") as Boolean
                when {
                    isOk -> {
                        AppPrefs.setCalculatorInputGuideDone(true)
                        val mainActF = vc.activity as? MainActivity
                        if (mainActF != null && !mainActF.isLockFragmentShown()) {
                            // As in kind 4, the flag is consumed by the first success that reaches
                            // this point.
                            val flagVal = PVApplication.flag
                            PVApplication.flag = false
                            if (!flagVal) {
                                vc.dismissInternal(false, null, false, PanelListener(6))
                            } else {
                                logDebug(
                                    "CalculatorFragment",
                                    "PasswordViewController: biometrics success, password is not root vc, old mode is fake, notify fakePasswordModeChanged")
                                postEvent("fakePasswordModeChanged", EventBus.instance, null)
                            }
                        } else {
                            logDebug(
                                "CalculatorFragment",
                                "PasswordViewController: biometrics success, password is root vc, notify fakePasswordModeChanged")
                            postEvent("fakePasswordModeChanged", EventBus.instance, null)
                        }
                        vc.fingerprintShown = false
                    }
                    cancelled -> vc.fingerprintShown = false
                }
            }
            Unit
        }
        17 -> kotlin.run {
            val manager = target as CloudSyncManager
            val canShowBuyCloud = first as Boolean
            val error = second as Throwable?
            if (error != null) {
                ViewUtils.logJoined(
                    "cloud refresh not started because canShowBuyCloud error: ",
                    describeThrowable(error),
                    CloudSyncManager.logTag)
            }
            // A sync is queued only when premium is active, the private cloud is enabled and no
            // error occurred; the canShowBuyCloud value travels into the continuation.
            if (CloudStatusUtility.isPremiumActive() && AppPrefs.isPrivateCloudEnabled() && error == null) {
                manager.syncQueue.submit(3, CloudSyncContinuation(manager, canShowBuyCloud, 3))
            } else {
                // In every other case the cloud sync is marked finished in preferences instead.
                AppPrefsHolder.prefs.saveBoolean("SETTING_FINISH_CLOUD_SYNC", true)
            }
            Unit
        }
        else -> kotlin.run {
            val pg = target as PhotoGridFragment
            // A false argument leaves the grid unchanged.
            if (first as Boolean) {
                pg.wasRestored = false
                pg.pendingRefresh = false
                // The identity check means onSelectionCleared runs only when the collection view
                // currently uses the list layout held in listLayoutLazy.
                if (pg.collectionView.layoutManager === pg.listLayoutLazy.value) {
                    pg.onSelectionCleared()
                }
            }
            Unit
        }
    }
}
