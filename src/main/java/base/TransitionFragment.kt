package base

/** The presented-screen base class, under the name the album screen imports. */
typealias TransitionFragment = app.ui.TransitionFragment
