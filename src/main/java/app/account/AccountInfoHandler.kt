/*
 * Called once with the account info request's outcome. On failure, the fresh OAuth login answers
 * the same callback instead. On success, the root folder is recorded on the service before the
 * callback hears the account. kind is stored but does not steer anything.
 */
package app.account

import app.cloud.drive.BoxCloudService
import app.cloud.drive.LoginResult
import app.ui.TransitionFragment
import app.vault2.UserSession

/**
 * The account info's answer when a saved Box account signs in again with a still valid token
 * ([kind] 1, BoxCloudService.handleResult): the service keeps the root folder and the login callback
 * gets (userId, userName, rootFolderId, the account's token, null); on an error the OAuth login is
 * started again from [host] (as DualModeCallback does after a failed refresh).
 */
class AccountInfoHandler(
    val service: BoxCloudService,
    val callback: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    val account: UserSession,
    val host: TransitionFragment,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(result: Any?, error: Any?) {
        // A null result counts as a failure, the same as an error does.
        val info = result as LoginResult?
        if (error != null || info == null) {
            service.startOAuthLogin(host, callback)
            return
        }
        // Set before the callback, so code it runs already sees the new root folder.
        service.rootFolderId = info.rootFolderId
        callback(info.userId, info.userName, info.rootFolderId, account.token, null)
    }
}
