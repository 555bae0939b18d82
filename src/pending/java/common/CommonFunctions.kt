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
        backgroundTintList = value?.let { ColorStateList.valueOf(it.resolve()) }
    }

val View.holder: ViewStyleHolder get() = wrapInHolder()

var View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

fun View.setViewId() = ensureViewId()

private fun capabilities(): NetworkCapabilities? {
    val cm = PVApplication.instance!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.getNetworkCapabilities(cm.activeNetwork)
}

fun hasNetwork(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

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
