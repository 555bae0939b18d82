package app.ui2

/** A presented screen (the pickers' name for it); `allowsDismiss = false` keeps it up on back. */
typealias ModalFragment = app.ui.TransitionFragment
