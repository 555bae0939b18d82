package pinch

import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionView
import app.cloud.ui.ScrollDispatcher
import app.ui.ViewAttachListener
import app.ui3.FloatOffset
import app.ui3.boundsRect
import app.ui3.setInvisible
import app.ui3.setSizeDp
import app.grid.AssetCell
import app.util.MathUtils
import collectionkit.ScrollBarType
import collection.adapter.CollectionDataSource
import collection.adapter.GridIndexPath
import java.lang.ref.WeakReference

class PinchGridView(context: Context) : UICollectionView(context, ScrollBarType.none), CollectionDataSource {
    var progressDelegate: WeakReference<ProgressDelegate>? = null

    var numberCount = 20
    var countDates: List<Int> = MutableList(numberCount) { 0 }
    var numberCountFloat = 20f
    var baseNumberCount = 20f

    var ifLayouted = false
    var lastWidth = 0f

    override val observerOwner: LifecycleOwner?
        get() = null

    /**
     * Runs on global layout; widens the view to its bounds and marks it laid out so deferred seeks
     * can be applied.
     */
    var resetInset = ViewTreeObserver.OnGlobalLayoutListener {
        adjustContentInset()
        // only a changed width is set: setting the same params again asks for another layout, without end
        if (layoutParams.width != boundsRect.width.toInt()) layoutParams = layoutParams.apply { this.width = boundsRect.width.toInt() }
        ifLayouted = true
    }

    var currentRate = 1f

    var pinchAction: ScaleGestureDetector.OnScaleGestureListener = PinchListener(this)
    val pinchGesture = ScaleGestureDetector(context, pinchAction)

    var progressLastSecond = 0.0
    var ifInitTime = false
    var noWidthSeek: Double? = null

    var a = 0.0
    var lastPinchScale = 0f
    var toNumberCount = 0
    var lastSeconds = 0.0
    var canPinch = false
    var pinchStarted = false
    var shouldStopDelegateSeek = false

    init {
        layoutManager = UICollectionViewFlowLayout(0)
        dataSource = this
        // ScrollDispatcher and ViewAttachListener receive this view; tags 2 and 18 are passed as
        // given.
        addOnScrollListener(ScrollDispatcher(2, this))
        addOnAttachStateChangeListener(ViewAttachListener(18, this))

        a = 1.0
        lastPinchScale = 1f
        toNumberCount = 20
        canPinch = true
    }

    /**
     * After a configuration change the centred second is recomputed and pushed to the delegate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val delegate = progressDelegate?.get()
        if (delegate != null) {
            val seconds = computeSeekSecond(delegate)
            (delegate as ThumbPickerFragment).updateProgress(seconds)
            progressLastSecond = seconds
        }
    }

    /**
     * Horizontal scroll offset in dp: cells are square with side boundsRect.height, so it is the
     * first visible index times that side minus the first cell's left edge.
     */
    fun getScrollx(): Int {
        val layoutManager = layoutManager as UICollectionViewFlowLayout
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(firstIndex)

        return if (view != null) {
            if (firstIndex == 0) {
                -MathUtils.pxToDp(view.left)
            } else {
                (firstIndex * boundsRect.height - MathUtils.pxToDp(view.left)).toInt()
            }
        } else {
            0
        }
    }

    /**
     * Maps the view's horizontal centre to a time: centre pixel over total width
     * numberCount*height, times duration, clamped to [0, duration]. E.g. centre 500, 20 cells of
     * 50, 10 s gives 5 s.
     */
    fun computeSeekSecond(delegate: ProgressDelegate): Double {
        val seconds = (getScrollx() + boundsRect.width / 2).toDouble()
        val totalPixels = numberCount * boundsRect.height
        var actualSeconds = seconds * (delegate as ThumbPickerFragment).durationSeconds() / totalPixels
        if (actualSeconds > delegate.durationSeconds()) {
            actualSeconds = delegate.durationSeconds()
        }
        return if (actualSeconds < 0.0) 0.0 else actualSeconds
    }

    /**
     * Inverse of computeSeekSecond using the current pinch rate; with zero height the second is
     * kept in noWidthSeek for later.
     */
    fun seekToSecond(second: Double) {
        val delegate = progressDelegate?.get()
        if (delegate != null && boundsRect.height != 0f) {
            val pixelPosition =
                second * (numberCount * boundsRect.height * currentRate) / (delegate as ThumbPickerFragment).durationSeconds()
            // Whole cells before the position become the scroll index, the remainder a negative
            // pixel offset into it.
            val section = (pixelPosition / (boundsRect.height * currentRate)).toInt()
            val offset = -MathUtils.dpToPx((pixelPosition - boundsRect.height * currentRate * section).toFloat())
            val layoutManager = layoutManager as UICollectionViewFlowLayout
            layoutManager.scrollToPositionWithOffset(section, offset)
        } else {
            noWidthSeek = second
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The scale detector always sees the event; with two or more pointers the list must not
        // scroll as well.
        val handled = pinchGesture.onTouchEvent(ev)
        if (ev.pointerCount >= 2) {
            return handled
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun e(
        view: UICollectionView,
        kind: String,
        index: GridIndexPath,
        section: List<*>
    ): String {
        super<CollectionDataSource>.e(view, kind, index, section)
        return ""
    }

    override fun i0(
        view: UICollectionView,
        index: GridIndexPath,
        items: List<*>
    ): String {
        return "PVGridCell"
    }

    override fun E(
        view: UICollectionView,
        cell: String,
        index: GridIndexPath,
        section: List<*>,
        item: RecyclerView.ViewHolder
    ) {
        super<CollectionDataSource>.E(view, cell, index, section, item)
    }

    override fun Q(
        view: UICollectionView,
        section: Int,
        items: ArrayList<*>
    ): Boolean {
        super<CollectionDataSource>.Q(view, section, items)
        return false
    }

    override fun U(
        view: UICollectionView,
        section: Int,
        items: ArrayList<*>
    ): Boolean {
        super<CollectionDataSource>.U(view, section, items)
        return false
    }

    override fun W(
        view: UICollectionView,
        section: Int,
        items: List<*>
    ): Boolean {
        super<CollectionDataSource>.W(view, section, items)
        return false
    }

    override fun M(
        section: Any?,
        item: Any?,
        view: UICollectionView
    ): Boolean {
        return false
    }

    override fun p(
        section: Any?,
        item: Any?,
        view: UICollectionView
    ): Boolean {
        return false
    }

    /**
     * Clears the image on recycle so a reused cell never shows the previous frame.
     */
    override fun e0(viewHolder: RecyclerView.ViewHolder) {
        val item = viewHolder as AssetCell
        item.thumbnail.setImage(null)
    }

    override fun O(
        view: UICollectionView,
        index: GridIndexPath,
        items: List<*>,
        item: RecyclerView.ViewHolder
    ) {
        val photoCell = item as AssetCell
        val imageView = photoCell.thumbnail
        val bounds = FloatOffset(boundsRect.height, boundsRect.height)
        val delegate = progressDelegate?.get() ?: return

        // Each cell shows the frame at index times duration/numberCount; e.g. cell 5 of 20 over 10
        // s is 2.5 s.
        val thumbnailDate =
            (index.a.toDouble()) *
            (delegate as ThumbPickerFragment).durationSeconds() / numberCount.toDouble()
        photoCell.syncAnimation.visibility = View.INVISIBLE
        photoCell.cloudIcon.visibility = View.INVISIBLE
        photoCell.videoBadge.setInvisible(true)
        photoCell.gifBadge.setInvisible(true)
        photoCell.titleLabel.setInvisible(true)
        photoCell.livePhotoBadge.setInvisible(true)
        photoCell.itemView.setSizeDp(boundsRect.height, boundsRect.height)

        val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
        lp.B = ""
        imageView.layoutParams = lp

        // Interrupts any earlier load for this reused cell; the new position token lets a stale
        // loader recognise it no longer owns the cell.
        photoCell.worker?.interrupt()
        photoCell.worker = null
        val newPosition = kotlin.random.Random.nextInt()
        photoCell.position = newPosition

        // Load the frame for this cell on a worker thread
        val thread = Thread(
            AdListener(delegate, thumbnailDate, bounds, newPosition, item, photoCell)
        )
        photoCell.worker = thread
        thread.start()
    }
}
