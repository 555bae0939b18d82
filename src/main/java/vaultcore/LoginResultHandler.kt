/*
 * A callback that looks up the screen behind the accounts fragment's fragmentRef. If that screen
 * is a cloud action item, it starts the transfer with the drive, user id and account name captured
 * at construction.
 */
package vaultcore

import app.cloud.callbacks.IndexedState
import app.cloud.ui.CloudAccountsFragment
import app.ui.menu.CloudActionItem

/**
 * Runs once the accounts screen has closed after a new account's login: the screen that opened it
 * (a cloud action item) starts its transfer with that drive, user id and account name, as an
 * existing account's login does (VaultTaskContinuation case 15).
 */
class LoginResultHandler(
    private val fragment: CloudAccountsFragment,
    private val driveType: IndexedState,
    private val userId: String,
    private val accountName: String?,
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when the reference is gone or points at another kind of screen.
        val target: Any? = fragment.fragmentRef?.get()
        (target as? CloudActionItem)?.startTransfer(driveType, userId, accountName)
    }
}
