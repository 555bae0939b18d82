/*
 * Handles the outcome of loading a rewarded ad for the nearby-drop placement. Mode 0 treats the
 * value as a load error message, and any other mode treats it as the loaded ad. Each path logs an
 * analytics event, then launches a NearDropTask with the dialog and session on a fresh main-thread
 * coroutine scope.
 */
package app.garvito

import alert2.AlertViewController
import app.cloud.ui.NearDropTask
import app.ui3.logAnalyticsEvent
import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder
import kotlinx.coroutines.launch

class RewardAdLoadHandler(
    val dialog: AlertViewController,
    val session: GarviToFragment,
    val mode: Int
) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if the value is null or not a String.
                val error = value as String
                
                logAnalyticsEvent(
                    "admob_reward_failed_load",
                    mapOf("placement" to "nearby_drop", "error" to error)
                )
                
                // NearDropTask gets case 15 together with the error text; the MainScope is created
                // per call and not kept.
                kotlinx.coroutines.MainScope().launch(block = NearDropTask(error, dialog, session, null, 15) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            else -> {
                // Any mode other than 0 must deliver the ad holder, or the cast throws.
                val ad = value as AdmobRewardedInterstitialHolder
                
                logAnalyticsEvent(
                    "admob_reward_loaded",
                    mapOf("placement" to "nearby_drop")
                )

                // NearDropTask gets case 16 together with the loaded ad.
                kotlinx.coroutines.MainScope().launch(block = NearDropTask(dialog, ad, session, null, 16) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }
    }
}
