// BranchedSuspendAction's state 18 that nothing in the program creates (no caller passes a z0.w_2;
// z0 stands nowhere, a library's flow state): moved here unchanged from BranchedSuspendAction.kt.
// The constructor takes the completion as BranchedSuspendAction's does, and create builds this class.
// This file stays out of the build (see the README).

package app.jobs

import kotlin.coroutines.Continuation

private class BranchedSuspendActionUncalledCases(var payload: Any?, val receiver: Any?, completion: Continuation<Any?>?, val stateId: Int) {
    /**
     * Always state 18 with no payload; create fills the payload later from its first argument.
     */
    constructor(state: z0.w_2, completion: Continuation<Any?>?) : this(null, state, completion, 18)

    fun create(value: Any?, continuation: Continuation<Any?>): Any = when (stateId) {
            else -> BranchedSuspendActionUncalledCases(receiver as z0.w_2, continuation).also { it.payload = value }
    }

    fun invokeSuspend(value: Result<Any?>): Any? {
        when (stateId) {
            else -> {
                // true only while the captured state is neither a_2 nor e_2 and is the very same instance
                val f = payload as z0.w_2?
                val w = receiver as z0.w_2
                // Identity comparison, not equals: a different instance with the same contents
                // still yields false, and a null payload always yields false.
                return w !is z0.a_2 && w !is z0.e_2 && f === w
            }
        }
    }
}
