/*
 * Invoked once the delete item's check has finished. It dismisses the waiting dialog, and only in
 * the dismissal's completion block does it build the drive's item list and present it over the
 * settings screen. The list opens in edit mode with its navigation bar hidden, for the given drive
 * type, login and starting folder.
 */
package cloud.settings

import alert2.AlertViewController
import app.cloud.callbacks.IndexedState
import app.cloud.ui.CloudItemListFragment
import app.settings.SettingsViewController
import app.ui.TransitionFragment
import vault2.CloudItem

/**
 * The third-party cloud settings "Delete" item after its check (TaskSessionLoop case 1, kind 3,
 * the only one created): the waiting dialog goes, then the drive's file list opens where the
 * user picks what to delete, at the backup's asset folder when one was found (else at the root),
 * as the "Download" item opens it when no backup is found.
 */
class DeleteItemAction(
    private val dialog: AlertViewController, private val cloudDriveType: IndexedState, private val userLogin: String,
    private val folder: CloudItem?, private val host: SettingsViewController, private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss(true, null) {
            val list = CloudItemListFragment()
            list.cloudDriveType = cloudDriveType
            list.userLogin = userLogin
            // The folder is passed through as given, so a null folder leaves the list without a
            // selected starting item.
            list.selectedItem = folder
            list.isEditMode = true
            list.initialNavBarVisible = false
            TransitionFragment.presentFragment(host, list, null, null, null)
        }
    }
}
