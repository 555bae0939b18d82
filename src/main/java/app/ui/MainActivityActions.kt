/*
 * Holds MainActivity's small listeners and types. ContactAction and TagAlbum are alert actions.
 * FragmentLifecycleListener compares each new back-stack count with the last one it saw to tell a
 * pop from a push. ContentLayout keeps the latest window insets on the activity and passes them to
 * the views registered in viewListeners. BundleSize and CloudFile carry no behaviour here.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui2.ToolbarFragment
import app.ui3.logDebug

/**
 * MainActivity's small actions, by kind: 0 observes "fakePasswordModeChanged" and rebuilds the
 * album list in the new mode (real or decoy); 1 is the "Contact the developer" button of the
 * package-check alert and opens a mail to the developer.
 */
class ContactAction(@JvmField val activity: MainActivity, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.showAlbumFragment()
            else -> {
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
                val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:evnemex.info@gmail.com"))
                try {
                    activity.startActivity(mail)
                } catch (e: ActivityNotFoundException) {
                    logDebug("MainActivity", "no mail app: ${e.message}")
                }
            }
        }
    }
}

/**
 * MainActivity's back-stack listener (kind 0): after each change the screen now on top (top
 * container first, then middle, then bottom) restyles the window. After a pop (the stack got
 * shorter) that screen comes back from under the one that left: it was resumed all along, so its
 * appear hooks run here, as they run from onResume for a screen that opens.
 */
class FragmentLifecycleListener(@JvmField val activity: FragmentHostActivity, @JvmField val kind: Int) :
    FragmentManager.OnBackStackChangedListener {
    /**
     * The stack size seen at the previous change. It starts at 0, so the first change can never
     * count as a pop.
     */
    private var entries = 0
    override fun onBackStackChanged() {
        // The top container wins over the middle one and the middle over the bottom. If all three
        // are empty, nothing is restyled.
        val top: Fragment? = activity.topContainerFragments.lastOrNull()
            ?: activity.middleContainerFragments.lastOrNull()
            ?: activity.bottomContainerFragments.lastOrNull()
        (top as? SystemUiFragment)?.applySystemUi()
        val count = activity.supportFragmentManager.backStackEntryCount
        // Example: the count drops from 3 to 2, so the fragment now on top gets its appear hooks.
        // A push from 2 to 3 does not.
        if (count < entries && top is ToolbarFragment && top.isResumed) {
            top.viewWillAppear()
            // Posted to run after the current frame, and only if the fragment is still resumed by
            // then.
            top.view?.post { if (top.isResumed) top.viewDidAppear() }
        }
        entries = count
    }
}

/**
 * The window-insets listener of MainActivity's root view (kind 0): keeps the last insets on the
 * activity, for views that register later, and hands them to every registered view's listener.
 */
class ContentLayout(@JvmField val kind: Int, @JvmField val activity: FragmentHostActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        activity.lastWindowInsets = insets
        // Iterates over a copy of the map, so a listener that registers or removes views while the
        // loop runs does not disturb it.
        for ((target, listener) in HashMap(activity.viewListeners)) {
            (listener as? View.OnApplyWindowInsetsListener)?.onApplyWindowInsets(target as View, insets)
        }
        // Returns the root view's own handling of the insets, so the default inset behaviour still
        // applies after the fan-out.
        return view.onApplyWindowInsets(insets)
    }
}

/** The parcel size of a bundle and, as JSON-like text, the size taken by each of its keys. */
data class BundleSize(val size: Int, val value: String)

/** An open album page that has to close when the albums are locked (see MainActivity.onPause). */
interface CloudFile {
    fun isCloudReady(): Boolean
}

/**
 * Alert actions by kind; 1 is the "Feedback" button of the package-check alert: the feedback
 * screen opens over the alert (unlocked, as from the calculator's feedback code); the alert stays.
 */
class TagAlbum(@JvmField val alert: TransitionFragment, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Both lock flags are turned off before the screen is shown.
        val feedback = app.feedback.FeedbackFragment(0)
        feedback.lockEnabled = false
        feedback.autoLockEnabled = false
        TransitionFragment.present(alert, feedback, null, Alignment.Top, null, 54)
    }
}
