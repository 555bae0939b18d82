package app.ui

/** An anchor of a view that a constraint can be made equal to (a [ViewConstraint]). */
interface ConstraintAnchor
