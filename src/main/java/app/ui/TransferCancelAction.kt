/*
 * A one-argument callback that ignores its argument: the session is cancelled first, and only then
 * is the alert dismissed.
 */
package app.ui

import alert2.AlertViewController
import app.cloud.ui.CloudTransferFragment

/**
 * The Cancel button of the transfer screen's "preparing" alert (MultiActionTask 27): the session
 * stops (its cancel signal, the one its error handler's registration returned, aborts the running
 * request; nothing new starts) and the alert closes.
 */
class TransferCancelAction(@JvmField val alert: AlertViewController, @JvmField val screen: CloudTransferFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        screen.session.cancel()
        alert.dismiss()
    }
}
