/*
 * A Runnable that calls the screen's handler with null, meaning no error, each time it runs.
 */
package cloudtask

import app.cloud.ui.CloudErrorHandler

/** Run on the main thread once a third-party transfer is planned ([kind] 0): the screen's handler gets no error and closes its wait. */
class UploadFinishedUi(val screen: CloudErrorHandler, val kind: Int) : Runnable {
    override fun run() {
        screen.invoke(null)
    }
}
