/*
 * Top-level shortcuts over AppPrefs and AppHelpers.
 */
package app.prefs

/**
 * A getter, so every read goes back to AppPrefs and nothing is cached.
 */
val realPasscode: String? get() = AppPrefs.getRealPasscode()

/** Scrolls the pager to the page at item over duration ms (AppHelpers.smoothScrollToPage). */
fun setCurrentItemAnimated(pager: androidx.viewpager2.widget.ViewPager2, item: Int, duration: Long) =
    AppHelpers.smoothScrollToPage(pager, item, duration)
