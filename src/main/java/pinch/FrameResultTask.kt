/*
 * Applies one finished strip-frame load to its cell, clearing the cell's pending worker.
 */
package pinch

import androidx.recyclerview.widget.RecyclerView
import app.grid.AssetCell
import app.ui3.CroppedBitmap

/**
 * Shows a loaded timeline frame in its cell (on the main thread), unless the cell was reused for
 * another position meanwhile (its position token changed).
 */
class FrameResultTask(
    private val position: Int,
    @Suppress("unused") private val holder: RecyclerView.ViewHolder?,
    private val cell: AssetCell,
    private val frame: CroppedBitmap?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : Runnable {
    override fun run() {
        // A load for position 5 that finishes after the cell was rebound to 9 returns here. That
        // leaves the worker and image to the newer load.
        if (cell.position != position) return
        cell.worker = null
        cell.thumbnail.setImage(frame)
    }
}
