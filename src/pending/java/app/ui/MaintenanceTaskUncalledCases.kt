// MaintenanceTask's labels that nothing in the program creates (2, 4; 7 went back: Nearby Drop's /endSendFileList runs it): no caller passes these ints
// (`new MaintenanceTask(2, null, n)`; 5 and 6 are the album list's `BackgroundJob(2, null, 5/6)` and stay). Their invokeSuspend branches and the helper that only label 7 uses
// are moved here unchanged from MaintenanceTask.kt (its create()/invoke() plumbing stays). Nothing
// creates them; this file stays out of the build (see the README).

package app.ui

import android.net.Uri
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIView
import com.google.android.gms.internal.ads.ru0
import account.SubscriptionManager
import account.UserManager
import app.cloud.drive.BaiduPanService
import app.cloud.drive.BoxCloudService
import app.cloud.drive.CloudDriveService
import app.cloud.drive.DropboxCloudService
import app.cloud.drive.GoogleAuthService
import app.cloud.drive.OneDriveService
import callbacks.ResponseHandler
import app.ui3.ValueKind
import common.CommonUtils
import app.ui3.CroppedBitmap
import common.Theme
import common.ViewUtils
import okhttp3.Request.Builder
import logging.Logging
import app.garvito.ThumbnailCallback
import app.garvito.BriefAssetInfo
import app.garvito.NearDropManager
import app.garvito.TransferState
import app.server.HttpMethod
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import app.cloud.CloudCompat
import java.io.File
import java.util.Date

/**
 * label picks the branch of invokeSuspend. The result argument is not read in either branch.
 */
private class MaintenanceTaskUncalledCases(val label: Int) {
    fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            2 -> {
                // Label 2 returns the value of ru0.C() unchanged as the step's result.
                return ru0.C()
            }

            4 -> {
                // Theme.activeView is read once into a local, so the null check and the removal
                // act on the same view.
                val view: UIView? = Theme.activeView
                if (view != null) {
                    ViewUtils.removeFromParent(view)
                }
                // The reference is cleared even when no view was attached, so a stale view is
                // never detached twice.
                Theme.activeView = null
                return Unit
            }

        }
        // A label without a branch also ends with Unit.
        return Unit
    }
}
