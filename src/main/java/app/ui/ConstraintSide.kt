package app.ui

/** The anchor a constraint link measures in: the same edges and dimensions as [LayoutAnchor]. */
typealias ConstraintSide = LayoutAnchor
