/*
 * Routes a drive call's (item, error) answer to a screen by kind. Only kind 7 is handled, and the
 * callback always returns Unit. For kind 7 it clears the list's alert reference at once, then does
 * its work in the dismissal's completion block. So the list changes, or the error alert appears,
 * only after the progress alert has gone.
 */
package ui

import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import app.cloud.ui.CloudItemListFragment
import app.ui3.Localizer
import app.ui3.describeThrowable
import vault2.CloudItem

/**
 * A drive call's answer (item, error); [kind] picks the screen it goes to.
 * 7: the cloud file list's create-folder alert ([first] the list, [second] the alert in its
 *    "Creating folder..." state): the alert closes; the new folder joins the list, which redraws,
 *    or, on an error, an alert with the error and OK is shown over the list.
 */
class MultiCallback(val kind: Int, val first: Any?, val second: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(item: Any?, error: Any?): Any? {
        if (kind == 7) {
            val controller = first as CloudItemListFragment
            val alert = second as AlertViewController
            controller.alertController = null
            alert.dismiss(true, null) {
                if (error == null && item != null) {
                    controller.addItems(arrayListOf(item as CloudItem))
                    controller.collectionView.G0()
                    controller.updateToolbar()
                } else {
                    // A null item with no error also takes this branch, and the alert then has a
                    // null message.
                    val failed = AlertViewController(Localizer.localize("Create Folder"), (error as Throwable?)?.let { describeThrowable(it) })
                    failed.addAction(ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), { _: Any? -> }, 12))
                    failed.show(controller, null)
                }
            }
        }
        return Unit
    }
}
