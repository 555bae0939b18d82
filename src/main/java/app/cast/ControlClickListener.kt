/*
 * Handles clicks on the video player overlay's controls, with the action code fixed when the
 * listener is built picking what a click does. Codes 0 and 1 store the double-tap-pause setting
 * and recolour its buttons. Code 2 sets the playback speed, and code 3 hides the controls and
 * enters picture-in-picture. Codes 5 to 7 pick a content mode. Every other code opens the options
 * menu. Each branch works through the overlay's delegate, which is cast to VideoPlayerFragment.
 */
package app.cast

import android.os.Build
import android.view.View
import app.prefs.AppPrefs
import app.ui.MainActivity
import app.ui.AsyncUtils
import app.ui3.Level2
import app.ui3.setHidden
import cn.evnemex.pv.utilities.UIButton

class ControlClickListener(private val overlay: VideoPlayerOverlay, private val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        if (overlay.delegate != null) {
          // The setting is written only when a delegate is set, but the tints are refreshed either
          // way.
          AsyncUtils.putBoolean(AppPrefs.preferences, "SETTING_VIDEO_PLAYER_DOUBLE_TAP_PAUSE", false)
        }
        overlay.updateDoubleTapTints()
      }
      1 -> {
        if (overlay.delegate != null) {
          AsyncUtils.putBoolean(AppPrefs.preferences, "SETTING_VIDEO_PLAYER_DOUBLE_TAP_PAUSE", true)
        }
        overlay.updateDoubleTapTints()
      }
      2 -> {
        val button = v as UIButton
        // The button's tag holds the speed in percent
        val speed = (button.tag as Int).toFloat() / 100
        overlay.speed = speed
        val delegate = overlay.delegate
        if (delegate != null) {
          (delegate as VideoPlayerFragment).onSpeedSelected(speed)
        }
      }
      3 -> {
        v as UIButton
        val delegate = overlay.delegate
        if (delegate != null) {
          val fragment = delegate as VideoPlayerFragment
          fragment.controlsVisible = false
          fragment.controlsView.setHidden(true)
          val activityRef = MainActivity.activityRef
          if (activityRef != null) {
            val activity = activityRef.get()
            if (activity != null) {
              // Below API 24 the controls are only hidden. On API 24 and 25 the no-argument
              // enterPictureInPictureMode() is used. From API 26 the params-based entry is tried,
              // and the no-argument call is the fallback when there is no context or the entry
              // throws.
              val sdk = Build.VERSION.SDK_INT
              if (sdk >= 24) {
                fragment.isEnteringPictureInPicture = true
                if (sdk >= 26) {
                  val context = fragment.context
                  if (context != null) {
                    val params = fragment.buildPictureInPictureParams(context)
                    try {
                      PictureInPictureCompat.enter(activity, params)
                    } catch (e: Throwable) {
                      activity.enterPictureInPictureMode()
                    }
                  } else {
                    activity.enterPictureInPictureMode()
                  }
                } else {
                  activity.enterPictureInPictureMode()
                }
              }
            }
          }
        }
      }
      4 -> overlay.showOptionsMenu(v as UIButton)
      // Codes 5, 6 and 7 select ASPECT_FILL, ASPECT_FIT and SCALE_TO_FILL. The buttons are
      // refreshed even when there is no delegate.
      5 -> {
        val delegate = overlay.delegate
        if (delegate != null) {
          (delegate as VideoPlayerFragment).onContentModeSelected(Level2.ASPECT_FILL)
        }
        overlay.refreshContentModeButtons()
      }
      6 -> {
        val delegate = overlay.delegate
        if (delegate != null) {
          (delegate as VideoPlayerFragment).onContentModeSelected(Level2.ASPECT_FIT)
        }
        overlay.refreshContentModeButtons()
      }
      7 -> {
        val delegate = overlay.delegate
        if (delegate != null) {
          (delegate as VideoPlayerFragment).onContentModeSelected(Level2.SCALE_TO_FILL)
        }
        overlay.refreshContentModeButtons()
      }
      // Code 4, code 8 and any unlisted code all open the options menu anchored at the clicked
      // button.
      8 -> overlay.showOptionsMenu(v as UIButton)
      else -> overlay.showOptionsMenu(v as UIButton)
    }
  }
}
