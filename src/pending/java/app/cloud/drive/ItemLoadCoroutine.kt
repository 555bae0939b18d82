package app.cloud.drive

import vault2.CloudItem
import kotlin.coroutines.suspendCoroutine
import sync.BatchListener
import util.ContinuationCallback
import app.ui3.TaskGroup
import util.ValueBox

/**
 * Loads one folder from items at index and suspends until FolderFetchCallback resumes the
 * coroutine. The state boxes and the limit are passed through to that callback.
 */
class ItemLoadCoroutine(
  val loadingState: ValueBox,
  val loader: CloudFolderService,
  val items: List<*>,
  val index: Int,
  val readyState: ValueBox,
  val errorState: ValueBox,
  val emptyState: ValueBox,
  val limit: Int,
  val handler: BatchListener
) : suspend () -> Unit {
  override suspend fun invoke() {
    val loadingState = this.loadingState
    // Fetches the folder at the given index unless loading was cancelled, and waits for the callback.
    if (!(loadingState.value as TaskGroup).cancelled) {
      suspendCoroutine<Unit> { continuation ->
        val callback = ContinuationCallback(continuation)
        // Throws if index is outside items or the element is not a CloudItem.
        val folder = items[index] as CloudItem
        val fetchCallback = FolderFetchCallback(loadingState, callback, readyState, errorState, emptyState, limit, handler)
        loader.fetchFolder(folder, fetchCallback)
      }
    }
  }
}
