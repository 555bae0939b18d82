/*
 * Lets a scroll indicator read and set a list's position and subscribe to its changes; no method
 * removes an observer or a touch listener.
 */
package scrolling

import common.ItemTouchListener

/** What a scroll indicator needs from a list: offset and height of the content, scrolling to an offset, and observers. */
interface ScrollDelegate {
    fun contentOffset(): Int

    fun contentHeight(): Int

    fun scrollTo(offset: Int)

    fun observeScroll(observer: ScrollObserver)

    fun observeChildren(observer: ScrollObserver)

    fun addItemTouchListener(listener: ItemTouchListener)
}
