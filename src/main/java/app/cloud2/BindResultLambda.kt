/*
 * Reports a bind that got no server answer by calling the bind callback once with failure and a
 * reason code.
 */
package app.cloud2

import kotlinx.coroutines.CoroutineScope

/**
 * The receipt bind ended without a bind answer: [result] 0 = no answer to the permanent bind,
 * 1 = no answer to the subscription bind, 2 = no subscription to bind. The bind callback gets
 * (success = false, result, error = null, bound account = null).
 */
class BindResultLambda(private val callback: Function4<Any?, Any?, Any?, Any?, Unit>, continuation: Any?, private val result: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The reason code fills the slot that BindResponseLambda uses for the receipt.
     */
    override suspend fun invoke(scope: CoroutineScope) = callback(false, result, null, null)
}
