/*
 * Takes every touch on the viewer and feeds it to a lazily made gesture detector and to its own
 * long-press timer. It then passes the touch on unchanged to the pager. A shared tap counter links
 * the two: lifts, cancels, extra fingers and drags bump it, and the delayed action compares it
 * with the value captured at the press.
 */
package app.ui2

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * The viewer's touch layer over the pager: every touch goes on to the pager (swipes, zoom, the
 * page's buttons); a single tap shows or hides the bars; a long press plays a live photo's clip
 * (SearchVcTaskAction 2: it runs only if no lift or drag has been counted since the press began).
 */
class OverlayTouchListener(private val controller: VaultAssetPageViewController) : View.OnTouchListener {
    private var detector: GestureDetector? = null
    private val presses = app.common.TapCounter()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Made on the first touch, since the detector needs the view's context.
        val tap = detector ?: GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                controller.isChromeVisible = !controller.isChromeVisible
                controller.chromeVisibilityDidChange()
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                presses.count++
                return false
            }
        }).also { detector = it }
        tap.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val press = app.vault.ui.SearchVcTaskAction(presses.count, presses, controller)
                view.postDelayed({ press.invoke() }, android.view.ViewConfiguration.getLongPressTimeout().toLong())
            }
            // A second finger bumps the count as well, so the pending press no longer matches.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> presses.count++
        }
        controller.viewpager.dispatchTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to this layer.
        return true
    }
}
