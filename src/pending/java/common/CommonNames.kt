package common

/** A mutable value shared between steps (counters, lists, times). */
class Holder<T>(@JvmField var value: T)

/** A message passed between the web page and the app: its text data and its type (0 text, 1 array buffer). */
class WebMessage(@JvmField var data: String? = null) {
    @JvmField var type: Int = 0
}

/** A media kind (image, video, audio). */
typealias MediaType = app.ui3.MediaType

/** The app's shared look: the overlay view shown over everything (if any), and localized texts. */
object Theme {
    @JvmField var activeView: cn.evnemex.pv.utilities.UIView? = null
    @JvmStatic fun getAppLocalizedStringByGroup(key: String): String = app.ui3.Localizer.localize(key)
}
