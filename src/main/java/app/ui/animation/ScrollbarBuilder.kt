/*
 * Collects optional fast-scroller settings, and build hands the library's builder only the ones
 * that were set for the given view, so any field left null keeps the library's own default.
 */
package app.ui.animation

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import me.zhanghai.android.fastscroll.FastScroller
import me.zhanghai.android.fastscroll.FastScrollerBuilder

/** Settings of a list's fast scroller (thumb, track, how the list scrolls) and [build] to attach it. */
class ScrollbarBuilder(private val view: ViewGroup) {
    var thumbDrawable: Drawable? = null
    var trackDrawable: Drawable? = null
    var viewHelper: FastScroller.ViewHelper? = null

    /**
     * Reads the three fields when it runs, so assigning them after build has no effect on the
     * scroller it returned.
     */
    fun build(): FastScroller {
        val builder = FastScrollerBuilder(view)
        thumbDrawable?.let { builder.setThumbDrawable(it) }
        trackDrawable?.let { builder.setTrackDrawable(it) }
        viewHelper?.let { builder.setViewHelper(it) }
        return builder.build()
    }
}
