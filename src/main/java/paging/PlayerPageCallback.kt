/*
 * Acts only when scrolling comes to rest after a page animation the player flagged. Both flags are
 * cleared first, so each swipe is handled once.
 */
package paging

import androidx.viewpager2.widget.ViewPager2
import app.cast.PageDirection
import app.cast.VideoPlayerFragment

/**
 * The video player's pager sits on the middle of three pages. When a swipe's page animation
 * settles on a neighbour (the player set pendingPageDirection when the swipe ended), the player
 * moves to the next or previous file; a swipe that snapped back only puts the pager back.
 */
class PlayerPageCallback(private val pager: ViewPager2, private val player: VideoPlayerFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        if (state != ViewPager2.SCROLL_STATE_IDLE || !player.isPageAnimating) return
        val direction = player.pendingPageDirection
        player.pendingPageDirection = null
        player.isPageAnimating = false
        // Item 1 is the middle page, so the swipe snapped back. An empty asset list also only
        // resets, which keeps playPrevious from dividing by zero.
        if (direction == null || pager.currentItem == 1 || player.assets.isEmpty()) {
            player.resetPager()
        } else if (direction == PageDirection.next) {
            player.playNext()
        } else {
            playPrevious()
        }
    }

    /** As the player's playNext, one file back (wrapping to the last). */
    private fun playPrevious() {
        val p = player
        if (!p.isCasting) p.stopPlayback()
        // With 5 assets, index 0 becomes (0 - 1 + 5) % 5 = 4.
        p.currentIndex = (p.currentIndex - 1 + p.assets.size) % p.assets.size
        if (p.isCasting) {
            p.castCurrentAsset()
            p.resetPager()
            return
        }
        // With shuffle on, currentIndex is a position in shuffledIndexArray, and that array gives
        // the asset's index.
        p.playAsset(p.assets[if (p.isShuffleOn()) p.shuffledIndexArray[p.currentIndex] else p.currentIndex])
        p.scheduleHideControls()
    }
}
