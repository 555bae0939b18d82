/*
 * Routes touches from one listener class to several unrelated targets: the kind given at
 * construction picks a branch, and target is cast to that branch's type, so a mismatched pair
 * fails with ClassCastException. Branches keep their gesture state on the target itself, for
 * example press flags, the last point and pan phase, and report through the target's callbacks or
 * detectors. Kinds 0 to 5 each have a branch, and any other kind is handled as a video player. The
 * return value decides whether the view's own touch handling also runs.
 */
package app.gesture

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.t_2
import app.editor2.AlbumFragment
import app.editor2.roundedY
import app.editor.undo.ZoomImageLayout
import app.cast.VideoPlayerFragment
import app.album3.ImportAnimationStep
import app.album3.ImportOptionsMenu
import app.album3.TitledIconButton
import app.jobs.PlanStyleAction
import albumview.MakerStyler
import app.ui3.CgPoint
import app.ui3.SelectionScope
import app.ui3.UiColor
import app.ui3.isGone
import app.ui3.launchDelayed
import app.ui3.setClickableAndFocusable
import app.ui3.setInvisible
import logging.AppLogger
import pinch.ThumbPickerFragment
import spring.SpringMotion

// Shared touch listener; [kind] selects which kind of view or fragment [target] is.
class TouchHandler(
  val kind: Int,
  val target: Any,
) : View.OnTouchListener {

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    val callIndex = kind
    if (callIndex==0) {
      val sb = target as SeekBarView
    
      // Calculate progress based on touch X position
      val x = event.x.coerceIn(0f, sb.width.toFloat())
      // Clamping x first keeps progress in 0..1; for example, with width 200, x 250 becomes 200
      // and gives 1.0, and x -10 gives 0.
      val progress = x / sb.width.toFloat()
    
      sb.progress = progress
      sb.onSeek?.invoke(progress)
    
      // Handle click events
      sb.performClick()
      // Returning true consumes the event, so move and up events of the drag keep updating
      // progress.
      return true
    }

    if (callIndex==1) {
      val fragment = target as AlbumFragment
    
      if (event.action == MotionEvent.ACTION_DOWN) {
        fragment.stateTarget().applyState(fragment.pressedState())
        fragment.pressIndicator?.setInvisible(true)
      }
    
      // Cancel restores the released state just like up, so an interrupted press doesn't leave the
      // pressed look or a hidden indicator.
      if ((event.action == MotionEvent.ACTION_CANCEL)||(event.action == MotionEvent.ACTION_UP)) {
        fragment.stateTarget().applyState(fragment.releasedState())
        fragment.pressIndicator?.setInvisible(false)
      }
      return true
    }

    if (callIndex==2) {
      val sv = target as ZoomImageLayout
    
      // Every event reaches the pinch detector before pan logic, so scaling sees the full event
      // stream.
      sv.pinchGesture.onTouchEvent(event)
    
      if (sv.pinching) AppLogger.debug("ImageScrollView", "${event.x} ${event.y}")
    
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          sv.ifDown = true
          val lp = CgPoint(t_2.h(event), event.roundedY())
          sv.lastPoint = lp
        }
      }
      when (event.action) {
    
        // Ending a started pan reports phase 1 at the last point in image coordinates, and
        // ifCanPan is reset so the next touch may pan again.
        MotionEvent.ACTION_UP -> {
          sv.ifDown = false
          sv.ifCanPan = true
          if (sv.panStarted) {
            sv.panListener?.invoke(1, sv.viewToImagePoint(sv.lastPoint))
          }
          sv.panStarted = false
        }
    
        MotionEvent.ACTION_CANCEL -> {
          sv.ifDown = false
          sv.ifCanPan = true
          if (sv.panStarted) {
            sv.panListener?.invoke(1, sv.viewToImagePoint(sv.lastPoint))
          }
          sv.panStarted = false
        }
      }
    
      // A second finger blocks panning until up or cancel resets ifCanPan, so a pinch isn't also
      // read as a pan.
      if (event.pointerCount >= 2) {
        sv.ifCanPan = false
      }
    
      if (sv.ifDown && !sv.panStarted && sv.ifCanPan) {
        // start Pan
        val lp = CgPoint(t_2.h(event), event.roundedY())
        val dx = sv.lastPoint.x - lp.x
        val dy = sv.lastPoint.y - lp.y
        val dist2 = dx * dx + dy * dy
        // Squared distance is compared with 20, so about 4.5 px of travel starts a pan; for
        // example, dx 3 and dy 4 give 25. Phase 0 reports the anchor, then phase 2 reports the
        // current point.
        if (dist2>20f) {
          sv.panStarted = true
          sv.panListener?.invoke(0, sv.viewToImagePoint(sv.lastPoint))
          sv.panListener?.invoke(2, sv.viewToImagePoint(lp))
          sv.lastPoint = lp
        }
      } else if (sv.ifDown && sv.ifCanPan && sv.panStarted) {
        // continue Pan
        val lp = CgPoint(t_2.h(event), event.roundedY())
        // Each later move reports phase 2 and advances lastPoint.
        sv.panListener?.invoke(2, sv.viewToImagePoint(lp))
        sv.lastPoint = lp
      }
      return true
    }

    if (callIndex==3) {
      val tpf = target as ThumbPickerFragment
    
      tpf.collectionView.pinchGesture.onTouchEvent(event)
    
      return true
    }

    if (callIndex==4) {
      val menu = target as ImportOptionsMenu
    
      if ((event.action == MotionEvent.ACTION_DOWN)) {
        if (!menu.expanded) {
          // The press tilts the button 15 degrees back from its rest angle: 0 gives -15 when
          // collapsed, and 135 gives 150 when expanded.
          menu.importButton.rotation = -15f
        } else {
          menu.importButton.rotation = -15f + 165f
        }
      } else if ((event.action == MotionEvent.ACTION_UP)) {
        // Release counts as a click only strictly inside the button's bounds in local coordinates.
        if (((event.x > 0)&&(event.x < menu.importButton.width)&&(event.y > 0)&&(event.y < menu.importButton.height))) {
          // click effect
          if (!menu.expanded) {
            // open the menu by clicking on the import button
            menu.expanded = true
            (menu.parent as? ViewGroup)?.bringChildToFront(menu)
            if (!menu.shouldShowImportButton) {
              menu.importButton.setInvisible(false)
              menu.importButtonBackground.setInvisible(false)
            }
            val anchor = d_2.x(menu.importButtonBackground)
            anchor.F(MakerStyler(7))
            val ani = SpringMotion(menu.blurView, SpringMotion.ALPHA, 1f);
            ani.start()
            menu.blurView.setClickableAndFocusable(true)
            menu.importButton.elevation = 0f
            menu.importButton.setTintColor(UiColor.fromResource(R.color.import_button_expand))
            SpringMotion(menu.importButton, SpringMotion.ROTATION, 135f).start()
            SpringMotion(menu.importButtonBackground, SpringMotion.ALPHA, 0f).start()
            // After durationSeconds, step 3 runs on a SelectionScope, and step 4 is handed to
            // animateButtons.
            launchDelayed(SelectionScope(), (menu.durationSeconds*1000).toLong(), ImportAnimationStep(menu, 3))
            menu.animateButtons(1, true, ImportAnimationStep(menu, 4))
            menu.blurView.invalidate()
          } else {
            // close the import menu
            menu.collapse(true)
          }
        } else {
          if (!menu.expanded) {
            // Releasing outside returns the button to its rest angle without toggling the menu.
            menu.importButton.rotation = -15f + 15
          } else {
            menu.importButton.rotation = 135f
          }
        }
      }
      return true
    }

    if (callIndex==5) {
      val btn = target as TitledIconButton
    
      if (event.action == MotionEvent.ACTION_DOWN) {
        // The button is dimmed to half alpha while pressed and restored on any release.
        btn.alpha = 0.5f
      } else if (event.action == MotionEvent.ACTION_UP) {
        if (((event.x > 0)&&(event.x < btn.width)&&(event.y > 0)&&(event.y < btn.height))) {
          btn.alpha = 1f
          btn.delegate
        } else {
          btn.alpha = 1f
        }
      }
      // Returning false lets the button's own onTouchEvent handle the event too.
      return false
    }

    val fragment = target as VideoPlayerFragment
    v.performClick()
    val menuView = fragment.menuView
    val sgl = fragment.scaleGestureListener
    val gl = fragment.gestureListener
    // Gestures are handled only while the menu or the volume slider is hidden; otherwise false is
    // returned.
    if (menuView.isGone || fragment.getVolumeSliderView().isGone) {
      // A disabled flag swallows the rest of the current gesture and clears at up or cancel, so
      // the next gesture is processed.
      if (gl.gesturesDisabled) {
        // ignore gestures if disabled
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
          gl.gesturesDisabled = false
        }
      } else {
        fragment.scaleGestureDetector.onTouchEvent(event)
        // While scaling, the gesture detector is skipped, so a pinch isn't also taken as a scroll
        // or tap.
        if (!sgl.scaling) {
          // Pass the MotionEvent to the GestureDetector for processing
          fragment.gestureDetector.onTouchEvent(event)
        }
        // Scrolls are finished here at up or cancel, and the final event is passed for both event
        // arguments.
        if (gl.scrolling && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
          fragment.handleSwipeGesture(event, event, event.action)
        }
        if (gl.twoFingerScrolling && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
          fragment.handleTouchGesture(event, event, event.action)
        }
      }
      // finger left the screen or gesture canceled
      if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
        // Every flag is reset when the gesture ends, and the stored two-finger event is recycled
        // and nulled so it is released only once.
        sgl.scaling = false
        gl.scrolling = false
        gl.twoFingerScrolling = false
        gl.twoFingerRejected = false
        gl.lastTwoFingerEvent?.recycle()
        gl.lastTwoFingerEvent = null
      }
      return true
    }
    return false
  }

}
