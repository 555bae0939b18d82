/*
 * A Runnable that passes its stored error to the screen's handler each time it runs; it keeps no
 * other state.
 */
package cloudtask

import app.cloud.ui.CloudErrorHandler

/** Run on the main thread when a third-party transfer could not be planned: the screen's handler shows [error]. */
class UploadFailedUi(val screen: CloudErrorHandler, val error: Throwable) : Runnable {
    override fun run() {
        screen.invoke(error)
    }
}
