// LoadImageCoroutine's kinds that nothing in the program creates: kind 0 (the viewer page
// of another version, ImageFragment: only ImageLayoutListener creates it, and nothing creates
// that listener) and kind 2 (Baidu's login callback URL: no caller passes 2). Their `when` lines, the
// functions they run and the imports only they use are moved here unchanged from LoadImageCoroutine.kt.
// This file stays out of the build (see the README).

package app.ui

import app.ui3.SelectionScope
import app.ui3.logDebug
import cn.evnemex.pv.utilities.UIImageView
import app.cloud.drive.BaiduPanService
import app.cloud.drive.ErrorNotifyContinuation
import app.ui3.CroppedBitmap
import app.ui3.describeThrowable
import app.ui3.getBoundsRect

/**
 * kind selects the job that run performs. The other four slots are untyped, and each function
 * casts them to what it needs, so kind 0 and kind 2 read the same slots as different types.
 */
private class LoadImageCoroutineUncalledCases(
    private val kind: Int,
    private var source: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val target: Any?,
) {
    /**
     * Any kind other than 0 or 2 returns Unit without touching the slots.
     */
    suspend fun run(): Any? {
        return when (kind) {
            0 -> loadFullImage()
            2 -> handleBaiduUrl()
            else -> Unit
        }
    }

    // Waits for the source, then shows the pending bitmap in the image view
    private suspend fun loadFullImage() {
        // holder is the fragment, extra is the view whose size is checked, and target is the image
        // view that receives the bitmap. source must be a Semaphore, and this run waits on it
        // before anything else.
        val imageFrag = holder as ImageFragment
        val view = extra as android.view.View

        (source as kotlinx.coroutines.sync.Semaphore).acquire()

        // The placeholder is shown only once the view has a non-zero size; otherwise it stays
        // pending and the enter transition is not started here.
        val placeholder = imageFrag.placeholderBitmap
        // A size of 0 in either dimension counts as not laid out, so a 1080 by 0 view still takes
        // the logging path.
        if (placeholder != null) {
            if (view.getBoundsRect().width == 0f || view.getBoundsRect().height == 0f) {
                logDebug("VaultAssetLargeViewFrag", "image size 0")
            } else {
                (target as UIImageView).setImage(CroppedBitmap(imageFrag.placeholderBitmap!!))
                // The bitmap is set before the shared element transition starts, so the transition
                // begins with the image already in place.
                imageFrag.startSharedElementEnter()
                imageFrag.visibleFlag = true
                // Clearing the placeholder keeps a later run from setting the same bitmap again.
                imageFrag.placeholderBitmap = null
            }
        } else {
            // With no placeholder pending, the transition starts straight away.
            imageFrag.startSharedElementEnter()
            imageFrag.visibleFlag = true
        }
    }

    // Exchanges the callback URL for a credential, loads the user info and caches both
    private suspend fun handleBaiduUrl() {
        // target is the five-argument callback, holder is the service and extra is the callback
        // URL.
        val callback = target as Function5<*, *, *, *, *, *>
        val service = holder as BaiduPanService
        try {
            val url = extra as String
            // The credential must be cached before the follow-up runs, so the callback sees a
            // stored login.
            val credential = service.requestAccessToken(url)
            // The user info is fetched with the new access token before anything is cached, so a
            // failed lookup leaves no credential stored.
            val userInfo = BaiduPanService.getUserInfo(credential.accessToken)
            service.cacheCredential(credential, userInfo, false)
            // vipType is taken from userInfo.version.
            service.vipType = userInfo.version
            // The follow-up is AdConfig kind 18, which carries the callback, the user info and the
            // credential. It runs in a new SelectionScope.
            SelectionScope().launchInScope(AdConfig(callback, userInfo, credential, null, 18))
        } catch (ex: Throwable) {
            logDebug("BaiduPanService", "BaiduPanService: handleUrl error = " + describeThrowable(ex))
            // Any failure in the exchange, the user lookup or the cache goes to the callback as an
            // error.
            SelectionScope().launchInScope(ErrorNotifyContinuation(callback, ex, null, 0))
        }
    }
}
