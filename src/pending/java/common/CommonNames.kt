package common

/** A mutable value shared between steps (counters, lists, times). */
class Holder<T>(@JvmField var value: T)

/** A message passed between the web page and the app: its text data and its type (0 text, 1 array buffer). */
class WebMessage(@JvmField var data: String? = null) {
    @JvmField var type: Int = 0
}
