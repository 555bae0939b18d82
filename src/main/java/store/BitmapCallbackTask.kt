/*
 * Suspend block that delivers one thumbnail result. Kind 13 writes it into a grid cell; every
 * other kind calls the target as a two-argument function with the index and the bitmap.
 */
package store

import android.graphics.Bitmap
import app.grid.AssetCell
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a thumbnail made off the main thread to its target on the main scope: kind 7 a callback
 * (CoroutineTask 8) that gets the request's index and the bitmap (null when none was made); kind 13
 * a picker cell (CoroutineTask 14), which shows it only while it still waits for that request.
 */
class BitmapCallbackTask(private val target: Any?, private val index: Int, private val bitmap: Bitmap?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 13) {
            val cell = target as AssetCell
            // The index is compared with the cell's thumbnailTaskId, so a bitmap from an earlier
            // request is dropped once the cell has started another request.
            if (cell.thumbnailTaskId == index) cell.thumbnailView.setImageBitmap(bitmap)
            return
        }
        (target as (Any?, Any?) -> Any?).invoke(index, bitmap)
    }
}
