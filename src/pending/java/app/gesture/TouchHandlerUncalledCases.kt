// TouchHandler's kind 6 (the moments picker's title bar: SelectorView, PHPickerMomentsViewController),
// which nothing in the program creates: no caller passes 6 (`new TouchHandler(6, ..)`,
// `TouchHandler(6, ..)`); the picker members it reads (pendingImport, transitionShown, switchToAlbumList, ...)
// are another version's. The branch is moved here unchanged from TouchHandler.kt; this file stays out of
// the build (see the README).

package app.gesture

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.d_2
import app.jobs.PlanStyleAction
import app.evnemex.picker.MomentsTransitionListener
import app.evnemex.picker.SelectorView
import app.evnemex.picker.PHPickerMomentsViewController
import app.evnemex.picker.SafeAreaLayoutAction
import app.ui3.UiColor
import app.ui3.isGone

/**
 * Touch listener for the picker's title bar: kind selects the branch, and target is cast to the
 * view that branch expects. Only kind 6 is handled; any other kind leaves the event unconsumed.
 */
private class TouchHandlerUncalledCases(val kind: Int, val target: Any) : View.OnTouchListener {

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    val callIndex = kind
    if (callIndex==6) {
      val bar = target as SelectorView
    
      // Pressing dims the title and arrow to the secondary text color as feedback. Release or
      // cancel restores the normal colors on both paths below.
      if (event.action == MotionEvent.ACTION_DOWN) {
        bar.titleLabel.setTextColor(UiColor.fromResource(R.color.AppTextSecond))
        bar.arrowView.setTintColor(UiColor.fromResource(R.color.AppTextSecond))
      } else if ((event.action == MotionEvent.ACTION_UP)||(event.action == MotionEvent.ACTION_CANCEL)) {
        // Hit test uses touchArea's size against coordinates of the view this listener is attached
        // to.
        if (((event.x > 0)&&(event.x < bar.touchArea.width)&&(event.y > 0)&&(event.y < bar.touchArea.height))) {
          // click effect
          bar.titleLabel.setTextColor(UiColor.normalText)
          bar.arrowView.setTintColor(UiColor.normalText)
          // Only a release inside the bounds reaches the controller, and only when the bar's
          // delegate is a non-null PHPickerMomentsViewController with pendingImport set; otherwise
          // the tap just restores colors. For example, with touchArea 200 wide, x = 150 acts,
          // while x = 200 or x = 0 does not.
          val controller = bar.delegate as PHPickerMomentsViewController?
          if (controller != null) {
            if (controller.pendingImport) {
              // When the picker transition is shown, the layout is collapsed back with a 300 ms
              // auto transition while the arrow turns to 180.
              if (controller.transitionShown) {
                // Hides the picker and clears transitionShown first, so a later tap with
                // pendingImport still set calls switchToAlbumList instead.
                controller.setPickerVisible(false)
                controller.transitionShown = false
                var safeSpace = controller.safeAreaInset
                if (controller.getHeaderView().isGone) {
                  // A gone header contributes no inset.
                  safeSpace = 0F
                }
                d_2.x(controller.getNavigationContainer()).B(SafeAreaLayoutAction(controller, safeSpace, 2))
                d_2.x(controller.getAlbumCollectionView()).B(PlanStyleAction(21))
                // One duration drives both the layout transition and the arrow rotation, so they
                // run together.
                val duration = 300L
                val transition = AutoTransition()
                transition.duration = duration
                transition.addListener(MomentsTransitionListener())
                TransitionManager.beginDelayedTransition(controller.getNavigationContainer(), transition)
                // The arrow rotated is the one in the navigation item's title view, not
                // necessarily this bar. The cast fails if that title view is null or not a
                // SelectorView.
                val titleView: UIView? = controller.navigationItem.titleView
                (titleView as SelectorView).arrowView.animate().rotation(180f).setDuration(duration).start()
              } else {
                controller.switchToAlbumList(null)
              }
            }
          }
        } else {
          bar.titleLabel.setTextColor(UiColor.normalText)
          bar.arrowView.setTintColor(UiColor.normalText)
        }
      }
      // Returning true consumes every event of the gesture, including moves. Android requires this
      // after ACTION_DOWN for the later up or cancel to arrive here.
      return true
    }
    return false
  }
}
