package app.ui2

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * The viewer's touch layer over the pager: every touch goes on to the pager (swipes, zoom, the
 * page's buttons); a single tap shows or hides the bars.
 */
class OverlayTouchListener(private val controller: VaultAssetPageViewController) : View.OnTouchListener {
    private var detector: GestureDetector? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val tap = detector ?: GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                controller.isChromeVisible = !controller.isChromeVisible
                controller.chromeVisibilityDidChange()
                return true
            }
        }).also { detector = it }
        tap.onTouchEvent(event)
        controller.viewpager.dispatchTouchEvent(event)
        return true
    }
}
