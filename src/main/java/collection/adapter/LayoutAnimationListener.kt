/*
 * Forwards each animation frame to a target chosen by mode. Modes 0 and 1 pass the float value of
 * the separately held animator to the transition layout's L0. Any other mode invalidates the
 * parent of the view held in the TokenStore's target.
 */
package collection.adapter

import android.animation.ValueAnimator
import androidx.recyclerview.widget.UICollectionViewTransitionLayout
import android.view.View
import app.dispatch.TokenStore

class LayoutAnimationListener(val mode: Int, val target: Any?, val animator: Any?) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		when (mode) {
			0 -> (target as UICollectionViewTransitionLayout).L0((animator as ValueAnimator).animatedValue as Float)
			1 -> (target as UICollectionViewTransitionLayout).L0((animator as ValueAnimator).animatedValue as Float)
			else -> {
				val tsh = (target as TokenStore).target
				((tsh as View).parent as View).invalidate()
			}
		}
	}
}
