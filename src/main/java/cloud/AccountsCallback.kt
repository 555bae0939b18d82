/*
 * Does nothing when invoked, whatever the action or kind; the alert's own dismissal is the whole
 * effect.
 */
package cloud

/**
 * The accounts screen's alert buttons that only close the alert (kind 1: Cancel on "remove the
 * cloud account?"): the alert dismisses itself and nothing is removed.
 */
class AccountsCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(action: Any?) {}
}
