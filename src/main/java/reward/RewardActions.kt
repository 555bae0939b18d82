/*
 * Two button actions for the rewarded-ad alert. Each one reports to the alert's listener, when
 * there is one, the alert's title2, the premium flag, an earned result and an error, and then sets
 * busy. The result action passes its own earned flag and no error; the error action passes false
 * and an Error that carries the message.
 */
package reward

import app.ads.RewardAdAlert
import app.photo.util.AppFlags

/**
 * The OK button of the rewarded-ad alert once the ad has closed: the alert's listener learns
 * whether the reward was earned, and the alert counts as closed (later ad results are dropped).
 */
class RewardResultAction(private val alert: RewardAdAlert, private val earned: Boolean, @Suppress("unused") private val kind: Int) : (Any?) -> Any? {
    override fun invoke(button: Any?): Any? {
        alert.getListener()?.onComplete(alert.title2, AppFlags.isPremiumUnlocked(), earned, null)
        alert.busy = true
        return Unit
    }
}

/** The OK button after the rewarded ad failed to show: the listener gets no reward and the error. */
class RewardErrorAction(private val alert: RewardAdAlert, private val error: String?, @Suppress("unused") private val kind: Int) : (Any?) -> Any? {
    override fun invoke(button: Any?): Any? {
        alert.getListener()?.onComplete(alert.title2, AppFlags.isPremiumUnlocked(), false, Error(error))
        alert.busy = true
        return Unit
    }
}
