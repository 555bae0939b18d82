package store

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a thumbnail made off the main thread to its callback on the main scope (CoroutineTask
 * kind 8, kind 7 here): the callback gets the request's index and the bitmap (null when none was made).
 */
class BitmapCallbackTask(private val target: Any?, private val index: Int, private val bitmap: Bitmap?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (target as (Any?, Any?) -> Any?).invoke(index, bitmap)
    }
}
