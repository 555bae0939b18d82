package spring

/** A spring animation of a view property (ALPHA, ROTATION, ...) to a final value: androidx's SpringAnimation. */
typealias SpringMotion = androidx.dynamicanimation.animation.SpringAnimation
