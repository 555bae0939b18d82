/*
 * Holds small kit helpers: theme text colours, a pair of pixel sizes, and a main-thread coroutine
 * scope.
 */
package app.ui3


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** The theme's text colours (light and dark values from the resources). */
object ColorPalette {
    @JvmStatic fun fromResource(id: Int): UiColor = UiColor.fromResource(id)
    @JvmStatic fun textColor(): UiColor = UiColor.label
    /** Text of a disabled control: the label colour at 30 %. */
    @JvmStatic fun disabledTextColor(): UiColor = UiColor.label.withAlpha(0.3)
}

/** A bitmap's size in pixels. */
class PixelSize(@JvmField val width: Int, @JvmField val height: Int)

/** A scope on the main thread whose blocks fail on their own (a UI task's lifetime). */
class UiScope : CoroutineScope {
    /**
     * Because of the SupervisorJob, a failing child cancels neither the scope nor its other
     * children, and Dispatchers.Main runs every block on the UI thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    companion object {
        /**
         * Both helpers launch in the scope they are given, not in a UiScope instance, and the
         * returned Job cancels the block.
         */
        @JvmStatic
        fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

        /** The same (a main queue's async). */
        @JvmStatic
        fun async(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
    }
}
