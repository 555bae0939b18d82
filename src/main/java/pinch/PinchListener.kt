package pinch

import android.view.ScaleGestureDetector
import app.ui.DispatchTask
import app.ui3.ScrollDirection
import app.ui3.boundsRect
import app.ui3.logDebug
import app.ui3.roundWithRule
import app.ui3.setSizeDp
import app.util.MathUtils
import androidx.recyclerview.widget.UICollectionViewFlowLayout

class PinchListener(private val pinchView: PinchGridView) : ScaleGestureDetector.OnScaleGestureListener {
    private var currentScale = 1f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (!pinchView.canPinch) {
            return true
        }

        // Scale factors are per event, so they are multiplied into a running total since
        // onScaleBegin.
        currentScale *= detector.scaleFactor
        if (pinchView.lastPinchScale == currentScale) {
            return true
        }

        val delegate = pinchView.progressDelegate?.get() ?: return true
        // Cell count is capped so each cell covers at least 0.01 of this ratio; e.g. a ratio of 2
        // allows up to 200 cells.
        val totalSeconds = (delegate as ThumbPickerFragment).durationSeconds().toFloat() / MathUtils.dpToPxFloat(50)
        val maxCount = totalSeconds / 0.01

        // Target count follows the gesture from the count at gesture start, clamped to [1,
        // maxCount].
        pinchView.numberCountFloat = pinchView.baseNumberCount * currentScale
        if (pinchView.numberCountFloat > maxCount) {
            pinchView.numberCountFloat = maxCount.toFloat()
        }
        if (pinchView.numberCountFloat < 1f) {
            pinchView.numberCountFloat = 1f
        }

        // Cells are resized visually by this ratio instead of rebuilding the grid mid-gesture.
        val scaleRate = pinchView.numberCountFloat / pinchView.numberCount.toFloat()
        pinchView.currentRate = scaleRate

        logDebug(
            "VideoThumbChooseCollectionProgress",
            "VideoThumbChooseCollectionProgress rate:$scaleRate numberCount:${pinchView.numberCount}"
        )

        val layoutManager = pinchView.layoutManager as UICollectionViewFlowLayout
        for (index in 0 until pinchView.numberCount) {
            val item = layoutManager.findViewByPosition(index) ?: continue
            val height = scaleRate * pinchView.boundsRect.height
            item.setSizeDp(height, pinchView.boundsRect.height)
        }

        // Rounding follows the pinch direction so the final count moves the way the user pinched.
        if (currentScale > pinchView.lastPinchScale) {
            pinchView.toNumberCount = roundWithRule(pinchView.numberCountFloat, ScrollDirection.up).toInt()
        } else {
            pinchView.toNumberCount = roundWithRule(pinchView.numberCountFloat, ScrollDirection.down).toInt()
        }

        // Re-seeks to the second captured at gesture start so the same moment stays centred while
        // cells resize.
        pinchView.seekToSecond(pinchView.lastSeconds)
        pinchView.lastPinchScale = currentScale
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (!pinchView.canPinch) {
            return true
        }

        // Resets per-gesture state; baseNumberCount anchors every scale computed until the gesture
        // ends.
        currentScale = 1f
        pinchView.lastPinchScale = 1f
        pinchView.numberCountFloat = pinchView.numberCount.toFloat()
        pinchView.baseNumberCount = pinchView.numberCount.toFloat()

        val delegate = pinchView.progressDelegate?.get()
        if (delegate != null) {
            pinchView.lastSeconds = pinchView.computeSeekSecond(delegate)
        }
        // Tells the view to ignore delegate-driven seeks while the user pinches.
        pinchView.shouldStopDelegateSeek = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (!pinchView.canPinch) {
            return
        }

        // Blocks further pinches until the reload started below completes; canPinch is not reset
        // here.
        pinchView.canPinch = false
        pinchView.currentRate = 1f
        pinchView.numberCount = pinchView.toNumberCount
        // Rebuilds the data to toNumberCount zero entries, one per cell.
        pinchView.countDates = MutableList(pinchView.numberCount) { 0 }

        val sectionCount = listOf(pinchView.countDates)
        pinchView.J0(sectionCount, DispatchTask(26, pinchView))
    }
}
