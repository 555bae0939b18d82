/*
 * The kind selects the work. Only 23 does anything: it invokes completion, which must be a
 * Function0 or the cast throws. Any other kind leaves invoke empty.
 */
package app.ui

/**
 * A completion posted to the main thread (app.ui3.MainThreadTask.post, which runs a Function0), in
 * the callers' compiled shape (function, continuation slot, kind). Kind 23 (renralix.SuspendWork 11,
 * the system albums were read into the repository): the caller's completion runs.
 */
class CompletionLambda(private val completion: Any?, continuation: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            23 -> (completion as Function0<*>).invoke()
        }
    }
}
