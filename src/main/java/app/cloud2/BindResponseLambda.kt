/*
 * Turns the server's JSON reply to a subscription bind into one call of the bind callback. Any
 * error message is first handed to the status utility.
 */
package app.cloud2

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The server's answer to the subscription bind: "ok" binds it (a success only when the permanent
 * purchase is current too); an errorMessage goes to the utility's handler and to the callback,
 * with the account the purchase is bound to when the server names one.
 * The bind callback gets (success, receipt, error, bound account).
 */
class BindResponseLambda(
    private val response: JSONObject, private val utility: CloudStatusUtility, private val receipt: String?,
    private val callback: Function4<Any?, Any?, Any?, Any?, Unit>, private val isCurrentPermanent: Boolean, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An errorMessage key decides failure on its own: with it present, success is false even
        // when result is "ok".
        val error = if (response.has("errorMessage")) response.getString("errorMessage") else null
        if (error != null) utility.handleErrorMessage(error)
        val bound = if (response.has("email")) response.getString("email") else null
        // optString gives an empty string for a missing result, so a reply without it counts as a
        // failure, as does one where isCurrentPermanent is false.
        callback(error == null && response.optString("result") == "ok" && isCurrentPermanent, receipt, error, bound)
    }
}
