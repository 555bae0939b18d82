/*
 * A single-method callback for one item's drive request, usable as a lambda.
 */
package app.cloud.drive

import vault2.CloudItem

/** The end of a drive request on one item (a delete, an upload): onComplete(item, error or null). */
fun interface UploadCompletionHandler {
    fun onComplete(item: CloudItem?, error: Throwable?)
}
