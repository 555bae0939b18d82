package app.actions

/**
 * An alert button's action, picked by kind. Kind 29 is the passcode-length sheet's Cancel: the
 * button is enabled, so the alert dismisses itself and there is nothing more to do.
 */
class AlertActionLambda(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(button: Any?) {}
}
