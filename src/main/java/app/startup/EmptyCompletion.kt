/*
 * A no-op callback. kind only records the caller's case and is not read here.
 */
package app.startup

/** A completion that does nothing once a dismissal or transition ends (kind: the caller's case). */
class EmptyCompletion(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
