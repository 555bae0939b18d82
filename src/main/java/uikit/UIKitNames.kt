/*
 * Gives the kit's app.ui3 helpers UIKit and Foundation names through type aliases and small
 * objects, and adds a few coroutine entry points. AppScopes, UIFontWeight and
 * NotificationCenter.default hold fixed references read when they are first used. The launch
 * helpers start work on a given scope or queue; of these, only CoroutineUtils catches and logs a
 * failure.
 */
package uikit

import kotlinx.coroutines.launch

/** UIKit's view calls (addSubview, setHidden, bounds, frame, layer, ...) as static calls: the kit's ViewExtensions. */
typealias UIKit = app.ui3.ViewExtensions

/** A point (x, y), UIKit's CGPoint. */
typealias CGPoint = app.ui3.CgPoint

/** Localized text (Localization.localized(key)). */
typealias Localization = app.ui3.Localizer

/** The view helpers (addSubview, setHidden, setSize, ...) under this name too. */
typealias ViewUtils = app.ui3.ViewExtensions

/** The album list's cell style: the album cell presets. */
typealias CellLayoutStyle = app.ui3.ControlSize

/** A timer on the main thread (Foundation's Timer): interval in seconds, block, repeats, tick. */
typealias DispatchTimer = common.RepeatingTimer

/** The app's queues as coroutine scopes: main, io and background. */
object AppScopes {
    /**
     * The same three dispatchers as BlockingDispatcher's own fields, read when AppScopes is first
     * used.
     */
    @JvmField val main: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.main
    @JvmField val io: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.io
    @JvmField val background: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.background
}

/** How a video fills its view: keep the aspect inside it, fill it keeping the aspect (cropping), or stretch. */
enum class VideoGravity { resizeAspect, resizeAspectFill, resize }

/** A gesture recognizer's state (UIKit's UIGestureRecognizer.State). */
enum class GestureState { possible, began, changed, ended, cancelled, failed }

/** A pinch: its state, its scale since it began, and the point between the fingers. */
class PinchGesture {
    /**
     * A new pinch starts as possible with scale 1, so applying the scale before any change leaves
     * a size as it is.
     */
    @JvmField var state: GestureState = GestureState.possible
    @JvmField var scale: Float = 1f
    @JvmField var location: CGPoint = CGPoint(0, 0)
}

/** Coroutine launching helpers. */
object CoroutineUtils {
    /** Launches the block on the scope; an error it throws is only logged. */
    @JvmStatic fun launchIgnoringErrors(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
        scope.launch {
            // CancellationException is thrown again, so cancelling the job still stops it and is
            // not logged as a failure. Any other Exception is logged with its description and the
            // coroutine ends normally, while an Error still propagates.
            try { block() } catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (e: Exception) {
                app.ui3.logDebug("CoroutineUtils", "launchIgnoringErrors: ${app.ui3.describeThrowable(e)}")
            }
        }
}

/** The kit's small helpers (lists, preferences, logging, queues, player). */
typealias Utils = app.ui3.Utils

/** A coroutine scope on the main thread (for UI work). */
class UIScope : kotlinx.coroutines.CoroutineScope by kotlinx.coroutines.MainScope() {
    /**
     * The cast lets a Java Function2 class stand in for a suspend block. Each UIScope has its own
     * MainScope job, but this launch takes any scope.
     */
    companion object {
        /** Launches the block (a suspend block, also one compiled as a Function2 class) in the scope. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun launch(scope: kotlinx.coroutines.CoroutineScope, block: Any): kotlinx.coroutines.Job =
            scope.launch(block = block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }
}

/** Names shown to the user. */
object UIHelper {
    /** A file's name without its folders. */
    @JvmStatic fun displayName(path: String): String = app.ui3.Localizer.displayName(path)
    /** The dimming overlay with a spinner shown while a request runs (revoke device); Localizer.hideLoading removes it. */
    @JvmField var loadingView: android.view.View? = null
}

/** Font weights by UIKit's names. */
object UIFontWeight {
    @JvmField val Regular: app.ui3.FontWeight = app.ui3.FontWeight.REGULAR
    @JvmField val Medium: app.ui3.FontWeight = app.ui3.FontWeight.MEDIUM
    @JvmField val Semibold: app.ui3.FontWeight = app.ui3.FontWeight.SEMI_BOLD
    @JvmField val Bold: app.ui3.FontWeight = app.ui3.FontWeight.BOLD
}

/** Starts work on a queue. */
object Async {
    /**
     * The queue is itself the scope, so the job is a child of the queue's scope rather than of a
     * screen's.
     */
    @JvmStatic fun launch(queue: app.ui3.BlockingDispatcher, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
        queue.launch(block = block)
}

/** Runs the block (a Function0, a Runnable, or a suspend block compiled as Function2) on the queue after the delay in ms. */
fun app.ui3.BlockingDispatcher.asyncAfter(delayMs: Long, block: Any): kotlinx.coroutines.Job = app.ui3.Utils.asyncAfter(this, delayMs, block)

/** Foundation's NotificationCenter: the kit's EventBus; an observer lives as long as its owner's lifecycle. */
class NotificationCenter private constructor(private val bus: app.ui3.EventBus) {
    fun addObserver(owner: androidx.lifecycle.LifecycleOwner, callback: Function1<*, *>, name: app.ui3.ViewStyleHolder) =
        bus.observe(owner, callback, name)

    companion object {
        // There is one shared instance over EventBus.instance, and the constructor is private, so
        // every observer goes through this bus.
        @JvmField val default = NotificationCenter(app.ui3.EventBus.instance)
    }
}
