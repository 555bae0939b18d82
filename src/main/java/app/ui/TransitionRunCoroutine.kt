/*
 * Runs one queued transition operation on a TransitionFragment (present, dismiss or pop to a
 * fragment) when invoked as a two-argument function, which the transition queue launches as a
 * coroutine body. The label picks the operation, and args carries its parameters in a fixed order.
 * Indices 0 and 1 are only logged, and the rest go to the chosen call. When that call returns
 * false, the code clears TransitionFragment.transitionRunning under TransitionFragment.LOCK and
 * wakes one waiter. Any exception is logged with the stack trace captured at push time and then
 * rethrown.
 */
package app.ui

import app.ui3.Analytics
import app.ui3.logDebug
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Positional args layout: index 0 is a String and index 1 a TransitionFragment, both used only in
 * log messages, and from index 2 the entries must match the casts of the operation that label
 * selects.
 */
class TransitionRunCoroutine(
    private val label: Int,
    private val args: List<Any?>,
    private val fragment: TransitionFragment,
    private val throwable: Throwable?
) : (Any?, Any?) -> Any? {

    /** As the transition queue launches it: (queued entry, fragment, error at push, completion, label). */
    @Suppress("UNCHECKED_CAST")
    constructor(args: List<*>, fragment: TransitionFragment, throwable: Throwable?, completion: Any?, label: Int) :
        this(label, args as List<Any?>, fragment, throwable)

    /** The coroutine body (scope, continuation): runs the queued operation. */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The work runs synchronously inside invoke, so the coroutine never suspends here and
        // always completes with Unit.
        run()
        return Unit
    }

    // label selects the operation: 0 = present, 1 = dismiss, otherwise pop to a fragment
    fun run() {
        // For example, label 1 with args ["x", f, true, false, null] calls
        // internalDismiss(fragment, true, false, null), and any label other than 0 or 1, such as 2
        // or -1, pops.
        when (label) {
            0 -> runTransition()
            1 -> runDismiss()
            else -> popToViewController()
        }
    }

    fun runTransition() {
        try {
            logDebug(
                "TransitionFragment",
                "transitionRun: ${args[0] as String} ${(args[1] as TransitionFragment).javaClass.name}"
            )
            Analytics.logToCrashlytics("transitionRun: ${args[0] as String} ${(args[1] as TransitionFragment).javaClass.name}")
            // presentTransition reads args indices 2 to 9, so args must have at least 10 entries;
            // a shorter list or a wrong type throws and is rethrown by the catch below.
            if (!fragment.presentTransition(
                    args[2] as Boolean,
                    args[3] as TransitionType,
                    args[4] as Alignment?,
                    args[5] as Boolean,
                    args[6] as CommonActivity?,
                    args[7] as TransitionFragment?,
                    args[8] as Boolean,
                    args[9] as (() -> Unit)?
                )
            ) {
                // A false result clears the running flag and notifies one thread waiting on LOCK,
                // so a waiter for the running transition can go on; with a true result this method
                // leaves the flag untouched.
                synchronized(TransitionFragment.LOCK) {
                    TransitionFragment.transitionRunning = false
                    (TransitionFragment.LOCK as java.lang.Object).notify()
                }
            }
        } catch (e: Throwable) {
            // The stack trace written is that of the throwable captured when the operation was
            // queued, which gives the push site; if it is null, an empty string is logged.
            val sw = StringWriter()
            throwable?.printStackTrace(PrintWriter(sw))
            val exceptionAsString = sw.toString()
            logDebug("TransitionFragment", exceptionAsString)
            Analytics.logToCrashlytics("present exception:$exceptionAsString")
            // Rethrowing passes the failure to the caller after logging, and the running flag is
            // not cleared on this path.
            throw e
        }
    }

    fun runDismiss() {
        try {
            logDebug(
                "TransitionFragment",
                "transitionRun: ${args[0] as String} ${(args[1] as TransitionFragment).javaClass.name}"
            )
            Analytics.logToCrashlytics("transitionRun: ${args[0] as String} ${(args[1] as TransitionFragment).javaClass.name}")
            // internalDismiss reads args indices 2 to 4: two Booleans and an optional callback.
            if (!TransitionFragment.internalDismiss(
                    fragment,
                    args[2] as Boolean,
                    args[3] as Boolean,
                    args[4] as (() -> Unit)?
                )
            ) {
                synchronized(TransitionFragment.LOCK) {
                    TransitionFragment.transitionRunning = false
                    (TransitionFragment.LOCK as java.lang.Object).notify()
                }
            }
        } catch (e: Throwable) {
            val sw = StringWriter()
            throwable?.printStackTrace(PrintWriter(sw))
            val exceptionAsString = sw.toString()
            logDebug("TransitionFragment", exceptionAsString)
            Analytics.logToCrashlytics("dismiss exception:$exceptionAsString")
            throw e
        }
    }

    fun popToViewController() {
        try {
            logDebug(
                "TransitionFragment",
                "transitionRun: ${args[0] as String} ${(args[1] as TransitionFragment).javaClass.name}"
            )
            Analytics.logToCrashlytics("transitionRun: ${args[0] as String} ${(args[1] as TransitionFragment).javaClass.name}")
            // popUntilFragment reads args index 2 as the target TransitionFragment, which must be
            // non-null, followed by a Boolean and an optional callback.
            if (!TransitionFragment.popUntilFragment(
                    fragment,
                    args[2] as TransitionFragment,
                    args[3] as Boolean,
                    args[4] as (() -> Unit)?
                )
            ) {
                synchronized(TransitionFragment.LOCK) {
                    TransitionFragment.transitionRunning = false
                    (TransitionFragment.LOCK as java.lang.Object).notify()
                }
            }
        } catch (e: Throwable) {
            val sw = StringWriter()
            throwable?.printStackTrace(PrintWriter(sw))
            val exceptionAsString = sw.toString()
            logDebug("TransitionFragment", exceptionAsString)
            Analytics.logToCrashlytics("popToViewController exception:$exceptionAsString")
            throw e
        }
    }
}
