/*
 * Acts only when the pager settles, and only for kind 2, whose owner must then be a
 * SlideShowFragment.
 */
package androidx.viewpager2.adapter

import androidx.viewpager2.widget.ViewPager2
import app.settings3.SlideShowFragment

/**
 * The program's page-change callbacks, by kind. 2: the slideshow's pager, which holds the first
 * two slides again at its end when it repeats: once it comes to rest on the last page it jumps,
 * without animation, to the same slide at index 1, so the show goes on.
 */
class PageChangeCallback(private val kind: Int, private val owner: Any) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        // Waiting for the idle state puts the jump after the swipe's animation has ended.
        if (kind != 2 || state != ViewPager2.SCROLL_STATE_IDLE) return
        val host = owner as SlideShowFragment
        val pager = host.slidesView
        // With five items the jump fires on index 4; a single item never jumps.
        if (host.isRepeatEnabled && host.items.size > 1 && pager.currentItem == host.items.size - 1) {
            pager.setCurrentItem(1, false)
        }
    }
}
