package ui

import alert2.AlertViewController
import app.cloud.ui.CloudItemListFragment
import app.ui3.describeThrowable
import app.util.StringUtils

/**
 * Kind 7 (the only one created, MultiActionLambda 5): the cloud folder list's new-folder result.
 * The "Creating folder" alert is closed and the list reloaded to show the folder; a failure is shown
 * in the alert, which then closes by itself.
 */
class MultiCallback(val kind: Int, val first: Any?, val second: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(result: Any?, error: Any?): Any? {
        val controller = first as CloudItemListFragment
        val alert = second as AlertViewController
        controller.alertController = null
        if (error != null) {
            alert.setLoading(false)
            alert.setTitleText(StringUtils.localized("Failed to create folder"))
            alert.setMessageText(describeThrowable(error as Throwable))
            alert.dismiss(1500, null)
        } else {
            alert.dismiss()
            controller.loadItems()
        }
        return Unit
    }
}
