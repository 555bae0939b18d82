/*
 * Helpers for naming and finding screens in a FragmentManager and for running work later on the
 * main thread.
 */
package app.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The name a screen is added and pushed under: its tag, else its class name. */
fun fragmentTag(fragment: Fragment): String = fragment.tag ?: fragment.javaClass.name

/** The names of the back stack's entries, bottom first. */
fun backStackNames(fragmentManager: FragmentManager): List<String> =
    (0 until fragmentManager.backStackEntryCount).mapNotNull { fragmentManager.getBackStackEntryAt(it).name }

object FragmentUtils {
    /** Runs a coroutine body on the main thread after [delayMillis]. */
    @JvmStatic
    fun runDelayed(delayMillis: Long, block: Any) {
        // A fresh MainScope per call, not tied to any lifecycle, so the block still runs after
        // delayMillis even if the caller's screen has closed.
        MainScope().launch {
            delay(delayMillis)
            // Accepts a Runnable, a Kotlin no-argument function, or else a suspend block on the
            // scope; anything else fails the cast when the delay ends.
            @Suppress("UNCHECKED_CAST")
            when (block) {
                is Runnable -> block.run()
                is Function0<*> -> block.invoke()
                else -> (block as suspend CoroutineScope.() -> Unit).invoke(this)
            }
        }
    }

    /** The screen on top of the fragment's container: the last fragment its manager holds. */
    @JvmStatic
    fun topFragment(fragment: Fragment): Fragment? =
        if (fragment.isAdded) fragment.parentFragmentManager.fragments.lastOrNull() else null
}
