/*
 * Top-level Kotlin helpers shared across screens: view extension properties, connectivity checks
 * on the active network, forwards to the logger, string and media-type utilities, and thread
 * helpers. Most members delegate in one call, while runBlockingOnMain and clearThumbnailCaches
 * have control flow of their own.
 */
package common

import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.ViewStyleHolder
import app.ui3.ensureViewId
import app.ui3.mediaTypeOf
import app.ui3.wrapInHolder
import app.util.StringUtils
import cn.evnemex.pv.PVApplication
import logging.AppLogger

var View.backgroundTintColor: UiColor?
    get() = backgroundTintList?.defaultColor?.let { UiColor(it.toLong() and 0xffffffffL) }
    set(value) {
        // A null value clears the tint list. Otherwise one colour is used for every view state.
        backgroundTintList = value?.let { ColorStateList.valueOf(it.resolve()) }
    }

val View.holder: ViewStyleHolder get() = wrapInHolder()

var View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        // Setting false makes the view VISIBLE, even if it was GONE before.
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

fun View.setViewId() = ensureViewId()

private fun capabilities(): NetworkCapabilities? {
    val cm = PVApplication.instance!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.getNetworkCapabilities(cm.activeNetwork)
}

/**
 * Comparing with true turns a null capabilities result, such as when no network is active, into
 * false.
 */
fun hasNetwork(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

/**
 * This checks only the transport, not internet capability, so a Wi-Fi link without internet still
 * counts.
 */
fun isWifiConnected(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

fun log(tag: String, message: String) = AppLogger.log(tag, message)

fun logToCrashlytics(message: String) = AppLogger.report(message)

fun readExtensionFileName(fileName: String): String = StringUtils.pathExtension(fileName)

/** The file extension, null when there is none. */
fun String.fileExtension(): String? = StringUtils.pathExtension(this).ifEmpty { null }

fun formatString(format: String, vararg args: Any?): String = String.format(format, *args)

fun localized(key: String, comment: String): String = Localizer.localize(key)

fun <T> lastOrNullSafe(list: List<T>): T? = list.lastOrNull()

fun getMediaTypeByName(fileName: String) = mediaTypeOf(fileName)

/** Tints the image with the colour. */
fun android.widget.ImageView.setImageTint(color: UiColor) =
    androidx.core.widget.ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color.resolve()))

/** The colour of a colour resource. */
fun fromColorRes(id: Int): UiColor = UiColor.fromResource(id)

/** Runs the task on a background thread. */
fun runTask(task: () -> Unit) {
    // Each call starts a new thread named runTask and returns without waiting for it.
    Thread(task, "runTask").start()
}

/**
 * Runs the block on the main thread and waits for it; on the main thread it runs at once. A
 * failure of the block is thrown to the caller. The scope is the one the block works in.
 */
fun runBlockingOnMain(scope: Any?, block: () -> Any?): Any? {
    // On the main thread the block runs directly, because posting and then waiting there would
    // block the very thread that must run the post.
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) return block()
    val done = java.util.concurrent.CountDownLatch(1)
    // The main thread writes this value and the caller reads it after await; the latch's countDown
    // and await order the two, so the write is visible.
    var result: Result<Any?> = Result.success(null)
    android.os.Handler(android.os.Looper.getMainLooper()).post {
        // runCatching captures a thrown exception, so countDown still runs and the waiting thread
        // is released.
        result = runCatching(block)
        done.countDown()
    }
    done.await()
    // Rethrows the block's exception on the calling thread, or otherwise returns its value.
    return result.getOrThrow()
}

/**
 * Empties the thumbnail caches (the Wi-Fi sync page's "clear caches"): the rendered default
 * thumbnails in memory and the image files of the disk cache. Runs off the main thread.
 */
fun clearThumbnailCaches() {
    // Locks on the bitmaps map itself, so other code that synchronizes on it never sees it half
    // cleared.
    synchronized(app.ui3.ThumbnailCache.bitmaps) { app.ui3.ThumbnailCache.bitmaps.clear() }
    // listFiles returns null when the directory is missing or unreadable, and the ?. then skips
    // deleting anything.
    app.ui3.DiskImageCache.instance.directory.listFiles()?.forEach { it.delete() }
}

/** The drawable as an image for a UIImageView (UIImage(named:)). */
fun Context.createImage(resId: Int): app.ui3.CroppedBitmap = app.ui3.CroppedBitmap(resId)
