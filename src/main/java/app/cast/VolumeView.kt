/*
 * Shows a slider that holds the music stream's volume as a fraction of its maximum. Setting volume
 * writes the scaled level to AudioManager and moves the slider.
 */
package app.cast

import android.content.Context
import android.media.AudioManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.EditorSlider
import app.ui3.CroppedBitmap
import app.ui3.UiColor
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.util.MathUtils

/**
 * Volume slider bound to the device's music stream volume.
 */
class VolumeView(context: Context) : ConstraintLayout(context) {
  val audioManager =
    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  var maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

  val slider = EditorSlider(context)
  /**
   * The value is read once, so a level of 7 out of 15 starts at about 0.467.
   */
  var volume: Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolumn
    set(value) {
      field = value
      // toInt truncates, so with a maximum of 15 a value of 0.5 sets level 7. Flags 0 shows no
      // system volume UI.
      val targetVolume = (maxVolumn * value).toInt()
      audioManager.setStreamVolume(
        AudioManager.STREAM_MUSIC,
        targetVolume,
        0
      )
      slider.value = value
    }
  var tintColor: UiColor
    get() = slider.tintColor
    set(value) {
      slider.tintColor = value
    }

  fun setVolumeThumbImage(image: CroppedBitmap) {
    slider.thumbImage = image
    slider.tintColor
  }

  init {
    ensureViewId()

    addViewDetached(slider)
    // The slider is set directly to the initial fraction, without going through the setter, so
    // nothing is written back to AudioManager.
    slider.value = volume
    com.bumptech.glide.d_2.x(slider)
      .makeConstraints { layout ->
        layout.left.equalToParent().offset(MathUtils.dp(16)); layout.right.equalToParent().inset(MathUtils.dp(16))
          layout.top.equalToParent().offset(MathUtils.dp(16))
          layout.heightAnchor.set(MathUtils.dp(42))
      }
  }
}
