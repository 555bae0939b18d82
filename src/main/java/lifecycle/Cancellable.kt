package lifecycle

/** Something running that can be stopped. */
fun interface Cancellable {
    fun cancel()
}
