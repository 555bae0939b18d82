// CloudDriveService.processItems: nothing in the program calls it (no drive overrides it, no caller
// hands it a BatchListener), and its BatchUploadTask has no creator either. Moved here unchanged from
// CloudDriveService.kt; this file stays out of the build (see the README).

package app.cloud.drive

import logging.AppLogger
import app.ui3.ViewStyleHolder as Holder
import sync.BatchListener
import signal.CancelSignal as TaskHandle

private abstract class CloudDriveServiceUncalledCases {
    /**
     * processItems does no item work itself: it seeds a done count of 0, an empty result list, a
     * start time from t_2.a() and the count of list, then hands them with task and listener to one
     * BatchUploadTask run through AppLogger.runScoped.
     */
    open suspend fun processItems(list: List<*>, task: TaskHandle, listener: BatchListener) {
        val doneCount = Holder(0);
        val total = AppLogger.countOf(list);
        val results = Holder(ArrayList<Any?>());
        val startTime = Holder(com.google.android.gms.internal.measurement.t_2.a());
        AppLogger.runScoped(BatchUploadTask(list, task, this, results, doneCount, startTime, total, listener));
    }
}
