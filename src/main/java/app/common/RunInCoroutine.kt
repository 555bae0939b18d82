/*
 * Suspend adapters for the Box client: one gives a chunk uploader a fresh TaskGroup, and the other
 * runs a CallbackTask as a sink-driven step and drops its result.
 */
package app.common

import app.cloud.drive.BoxChunkUploader
import app.ui3.TaskGroup

/** Sends the upload's parts in a task group of their own; returns once every part has finished. */
suspend fun runInCoroutine(uploader: BoxChunkUploader) = uploader.uploadChunks(TaskGroup())

/** Box's token refresh step (CallbackTask 20): run like any step; it returns nothing. */
suspend fun runInBackground(step: app.core.CallbackTask) {
    runInBackground<Any?>(step as Function1<*, *>)
}
