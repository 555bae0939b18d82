/*
 * Navigation helpers: one naming rule for back-stack keys, a reader of those keys, and a
 * front-most fragment lookup that FragmentUtils and NavigationUtils expose to Java. fragmentKeys
 * drops entries that have no name, so its indexes can differ from back-stack positions.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui3.getUserFragments

/** The key a pushed fragment is added and put on the back stack under: its tag, else its class name. */
fun fragmentKey(fragment: Fragment): String = fragment.tag ?: fragment.javaClass.name

/** The names of the fragment manager's back-stack entries, bottom first. */
fun fragmentKeys(fm: FragmentManager): List<String> =
    (0 until fm.backStackEntryCount).mapNotNull { fm.getBackStackEntryAt(it).name }

/** The front-most screen fragment of the activity (helper fragments left out), or null. */
fun topFragment(activity: FragmentActivity): Fragment? =
    activity.supportFragmentManager.getUserFragments().lastOrNull()

object FragmentUtils {
    @JvmStatic fun getLastFragment(activity: FragmentActivity): Fragment? = topFragment(activity)
}

/**
 * topViewController returns null when fragment is not attached to an activity.
 */
object NavigationUtils {
    /** The front-most screen fragment of the activity that hosts [fragment]. */
    @JvmStatic fun topViewController(fragment: Fragment): Fragment? = fragment.activity?.let { topFragment(it) }
}
