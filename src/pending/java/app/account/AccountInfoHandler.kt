package app.account

import app.cloud.drive.BoxCloudService
import app.cloud.drive.LoginResult
import app.ui.TransitionFragment
import app.vault2.UserSession

/**
 * Box's sign-in with a saved, still valid token (kind 1, the only one): once users/me answers, the
 * account's folder is stored and the login callback gets (user id, name, folder, token, null); when
 * it fails, the OAuth login starts afresh.
 */
class AccountInfoHandler(
    val service: BoxCloudService,
    val callback: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    val account: UserSession?,
    val host: TransitionFragment,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(result: Any?, error: Any?) {
        val login = result as LoginResult?
        if (error == null && login != null) {
            service.rootFolderId = login.rootFolderId
            callback(login.userId, login.userName, login.rootFolderId, account?.token, null)
        } else {
            service.startOAuthLogin(host, callback)
        }
    }
}
