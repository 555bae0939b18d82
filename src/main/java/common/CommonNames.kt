/*
 * Small shared holders and facades: a mutable box, a web message record, a media-type alias, and
 * objects that forward to the localizer, logger, string utilities, preferences and vault scope.
 * Each member stores one value or makes one call.
 */
package common

/** A mutable value shared between steps (counters, lists, times). */
class Holder<T>(@JvmField var value: T)

/** A message passed between the web page and the app: its text data and its type (0 text, 1 array buffer). */
class WebMessage(@JvmField var data: String? = null) {
    /**
     * Starts at 0 whatever data is given; only an explicit assignment marks a message as the other
     * type.
     */
    @JvmField var type: Int = 0
}

/** A media kind (image, video, audio). */
typealias MediaType = app.ui3.MediaType

/** The app's shared look: the overlay view shown over everything (if any), and localized texts. */
object Theme {
    /**
     * A single app-wide slot, where setting a view replaces any earlier one and null means no
     * overlay.
     */
    @JvmField var activeView: cn.evnemex.pv.utilities.UIView? = null
    @JvmStatic fun getAppLocalizedStringByGroup(key: String): String = app.ui3.Localizer.localize(key)
}

/** Small list and logging helpers. */
object CommonUtils {
    @JvmStatic fun log(tag: String, message: String) = app.ui3.logDebug(tag, message)
    /** The list's last item, or null when it is empty. */
    @JvmStatic fun <T> trailingItem(list: List<T>): T? = list.lastOrNull()
}

/** A file name's base (without the extension) and extension. */
object FileNameUtil {
    @JvmStatic fun getFileBase(fileName: String): String = app.util.StringUtils.deletingPathExtension(fileName)
    @JvmStatic fun getFileExtension(fileName: String): String = app.util.StringUtils.pathExtension(fileName)
}

/** The signed-in PV Cloud session. */
object Session {
    /** The session's token, or null when nobody is signed in. */
    @JvmStatic fun jwt(): String? = app.prefs.AppPrefs.getJwtToken()
}

/** The vault (its albums and assets). */
val vaultBloc: app.vault.VaultBloc get() = app.ui3.AppScope.scope
