/*
 * Sends a pinch gesture's ViewState to one of two receivers chosen by kind. Kinds 0 to 2 pass it
 * to the video player's zoom handling. Any other kind drives an interactive switch between the
 * photo grid's layouts. On BEGAN the grid picks the neighbour of the current layout in
 * gridLayouts, installs a transition layout and records the start and target scales. On CHANGED
 * the pinch scale is mapped to transition progress. On ENDED the transition is animated forward or
 * back, and the chosen layout's index is saved. The fragment fields isPinching, isPinchFinished,
 * pinchStartScale, pinchTargetScale and transitionLayout carry the state between phases.
 */
package app.cast

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionViewTransitionLayout
import app.ui.AnimatorCallback
import app.prefs.AppPrefs
import app.ui.TransitionCompletion
import app.grid.PhotoGridFragment
import app.grid.SelectionMode
import app.ui3.GestureState
import app.ui3.ViewState
import t3.TransitionFinisher
import collection.adapter.LayoutAnimationListener
import kotlin.math.max
import kotlin.math.min

/**
 * The receiver is cast to the type matching kind on every call, so a kind that does not match its
 * receiver throws ClassCastException.
 */
class LayoutSwitchHandler(receiver: Any, private val kind: Int) :
  kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, receiver.javaClass, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0), kotlin.Function1<ViewState, Any?> {
  // The function reference's form (a ViewState holds its callback as one): PinchGestureListener's
  // phases 0-2, all the player's zoom.
  constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, unused: Int, kind: Int) : this(receiver, kind)
  override fun invoke(
    p1: ViewState,
  ): Any? {
    when (kind) {
      // The zoom handler gets the state in every phase. The return value is always Unit.
      0, 1, 2 -> (receiver as VideoPlayerFragment).handleZoomGesture(p1)
      else -> handleGridPinch(receiver as PhotoGridFragment, p1)
    }
    return Unit
  }

  // Pinch on the grid switches between the configured grid layouts through an interactive transition
  private fun handleGridPinch(fragment: PhotoGridFragment, p1: ViewState) {
    // Pinches are ignored unless the grid is in normal selection mode.
    if (fragment.selectionMode != SelectionMode.NORMAL) {
      return
    }
    if (p1.state == GestureState.BEGAN) {
      // The begin step runs only while isPinching is false, so one pinch installs at most one
      // transition.
      if (!fragment.isPinching) {
        val scale = p1.scale
        var current = fragment.collectionView.layoutManager
        var layout: UICollectionViewFlowLayout? = null
        if (current != null) {
          // When a transition layout is already installed, its q is used as the current layout for
          // the neighbour search.
          if (current is UICollectionViewTransitionLayout) {
            current = current.q
          }
          // With gridLayouts [A, B, C] and current B, a pinch out (scale above 1) picks A and a
          // pinch in picks C. From A a pinch out finds nothing, and a scale of exactly 1.0 also
          // finds nothing.
          if (scale > 1.0f) {
            for (index in fragment.gridLayouts.size - 1 downTo 1) {
              if (current === fragment.gridLayouts[index]) {
                layout = fragment.gridLayouts[index - 1]
                break
              }
            }
          } else if (scale < 1.0f) {
            for (index in 0 until fragment.gridLayouts.size - 1) {
              if (current === fragment.gridLayouts[index]) {
                layout = fragment.gridLayouts[index + 1]
                break
              }
            }
          }
        }
        if (layout == null) {
          // With no neighbour the gesture is marked FAILED and no transition starts.
          p1.state = GestureState.FAILED
        } else {
          fragment.pinchStartScale = 1.0f
          // The target scale is 2.0 for a pinch out and 0.5 for a pinch in, each measured from the
          // start scale of 1.0.
          fragment.pinchTargetScale = if (p1.scale > 1.0f) 2.0f else 0.5f
          fragment.isPinching = true
          val view = fragment.collectionView
          val completion = TransitionCompletion(18, fragment)
          val currentLayout = view.layoutManager
          val transition: UICollectionViewTransitionLayout
          // An installed transition is reused. Otherwise scrolling and item animations are stopped
          // before the layout manager is swapped.
          if (currentLayout is UICollectionViewTransitionLayout) {
            transition = currentLayout
          } else {
            val from = currentLayout as UICollectionViewFlowLayout
            transition = UICollectionViewTransitionLayout(from, layout)
            view.stopScroll()
            view.itemAnimator?.endAnimations()
            view.m = transition
            transition.E0(view)
            view.transitionCompletion = completion
          }
          fragment.transitionLayout = transition
        }
      }
    } else if (p1.state == GestureState.CHANGED) {
      val scale = p1.scale
      val start = fragment.pinchStartScale
      // With start 1 and target 2, a scale of 1.5 gives 0.5. With target 0.5, a scale of 0.8 gives
      // -0.2 / -0.5 = 0.4. A scale of 2.4 gives 1.4, which is clamped to 1.
      val progress = max(min((scale - start) / (fragment.pinchTargetScale - start), 1.0f), 0.0f)
      fragment.transitionLayout?.L0(progress)
    } else if (p1.state == GestureState.ENDED) {
      val scale = p1.scale
      val start = fragment.pinchStartScale
      val progress = max(min((scale - start) / (fragment.pinchTargetScale - start), 1.0f), 0.0f)
      // The end step runs once per pinch, and only after a transition has begun.
      if (!fragment.isPinchFinished && fragment.isPinching) {
        fragment.isPinchFinished = true
        // Progress under 0.2 reverts the switch. The animation runs from the layout's u back to 0
        // over u × 800 ms, so u = 0.15 takes 120 ms.
        if (progress < 0.2) {
          val view = fragment.collectionView
          val layoutManager = view.layoutManager
          if (layoutManager is UICollectionViewTransitionLayout) {
            val finish = TransitionFinisher(layoutManager, view, 1)
            val animator = ValueAnimator()
            animator.setFloatValues(layoutManager.u, 0.0f)
            animator.interpolator = DecelerateInterpolator()
            animator.duration = ((layoutManager.u - 0.0f) * 800).toLong()
            animator.addUpdateListener(LayoutAnimationListener(1, layoutManager, animator))
            animator.addListener(AnimatorCallback(2, finish))
            animator.start()
          }
        } else {
          val view = fragment.collectionView
          val layoutManager = view.layoutManager
          if (layoutManager is UICollectionViewTransitionLayout) {
            val finish = TransitionFinisher(layoutManager, view, 0)
            val animator = ValueAnimator()
            animator.setFloatValues(layoutManager.u, 1.0f)
            animator.interpolator = DecelerateInterpolator()
            // Finishing runs from u to 1 over (1 - u) × 800 ms, so u = 0.6 takes 320 ms.
            animator.duration = ((1.0f - layoutManager.u) * 800).toLong()
            animator.addUpdateListener(LayoutAnimationListener(0, layoutManager, animator))
            animator.addListener(AnimatorCallback(3, finish))
            animator.start()
          }
          // The index of the transition's q in gridLayouts is saved before the animation ends.
          // Nothing is saved when q matches no entry.
          val transition = fragment.transitionLayout
          if (transition != null) {
            val target = transition.q
            if (target != null) {
              val count = fragment.gridLayouts.size
              for (index in 0 until count) {
                if (target === fragment.gridLayouts[index]) {
                  AppPrefs.preferences.edit().putInt("SETTING_GRID_LAYOUT_INDEX", index).apply()
                }
              }
            }
          }
        }
      }
    }
  }
}
