/*
 * Re-exports the standard view properties and, through the invoke operator, builds a
 * SpringAnimation whose spring aims at finalPosition, as in SpringMotion(view, SpringMotion.ALPHA,
 * 1f). The animation is returned unstarted, and its stiffness and damping stay at the library
 * defaults until set.
 */
package spring

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation

/** A spring animation of a view property (ALPHA, ROTATION, ...) to a final value (androidx's SpringAnimation). */
object SpringMotion {
    @JvmField val ALPHA: DynamicAnimation.ViewProperty = DynamicAnimation.ALPHA
    @JvmField val ROTATION: DynamicAnimation.ViewProperty = DynamicAnimation.ROTATION
    @JvmField val SCALE_X: DynamicAnimation.ViewProperty = DynamicAnimation.SCALE_X
    @JvmField val SCALE_Y: DynamicAnimation.ViewProperty = DynamicAnimation.SCALE_Y
    @JvmField val TRANSLATION_X: DynamicAnimation.ViewProperty = DynamicAnimation.TRANSLATION_X
    @JvmField val TRANSLATION_Y: DynamicAnimation.ViewProperty = DynamicAnimation.TRANSLATION_Y

    /**
     * The cast holds because every DynamicAnimation.ViewProperty is a FloatPropertyCompat of View.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(view: View, property: DynamicAnimation.ViewProperty, finalPosition: Float): SpringAnimation =
        SpringAnimation(view, property as FloatPropertyCompat<View>, finalPosition)
}
