/*
 * Kotlin names for types and objects of app.ui3 and the vault, so that callers here reach them
 * without those imports. Queues and Texts also expose them to Java as fields and static methods.
 */
package util

typealias Utils = app.ui3.Utils

/**
 * This is the same type as Utils, so either name may be used.
 */
typealias Helpers = app.ui3.Utils

/** The app's queues (main, io, background, shared). */
object Queues {
    @JvmField val main: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.main
    @JvmField val io: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.io
    @JvmField val background: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.background
    @JvmField val shared: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.shared
}

/** Text shown to the user, in the chosen language. */
object Texts {
    @JvmStatic fun of(key: String): String = app.ui3.Localizer.localize(key)
}

/** A box holding a value that several steps share (the kit's ViewStyleHolder). */
typealias ValueBox = app.ui3.ViewStyleHolder

/** A media item's kind by its stored number (the Photos library's media types: 1 image, 2 video, 3 audio). */
class AssetType(@JvmField val value: Int) {
    /**
     * Equality and hash rest on value alone, so AssetType(2) equals VIDEO and both fall in the
     * same hash bucket.
     */
    override fun equals(other: Any?) = other is AssetType && other.value == value
    override fun hashCode() = value
    companion object {
        @JvmField val IMAGE = AssetType(1)
        @JvmField val VIDEO = AssetType(2)
        @JvmField val AUDIO = AssetType(3)
    }
}

/** Runs the block on the queue and waits for its result. */
fun <T> runBlockingOnMain(queue: Any?, block: () -> T): T = app.ui3.runBlockingOnMain(queue, block)

/** The vault's albums (the vault itself). */
val albumRepository: app.vault.VaultBloc get() = app.ui3.AppScope.scope
/** Runs work on one of the app's queues. */
object TaskDispatcher {
    /**
     * The block gets a CoroutineScope as its receiver, and the returned Job lets the caller cancel
     * the work or join it.
     */
    @JvmStatic fun launch(queue: app.ui3.BlockingDispatcher, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
        app.ui3.CoroutineLauncher.launch(queue, block)
}
