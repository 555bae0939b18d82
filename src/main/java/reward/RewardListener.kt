/*
 * onRewardResult carries the earned flag; onShowFailed carries a message that may be null.
 */
package reward

/** A rewarded ad's outcome: closed with or without the reward earned, or failed to show. */
interface RewardListener {
    fun onRewardResult(earned: Boolean)

    fun onShowFailed(error: String?)
}
