package app.ui3

/** A font as measureText takes it: a size and a weight (the kit's label font). */
typealias PVFont = WeightedLabel

